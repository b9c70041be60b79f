/*
 * Finds the device's current wakeword and returns it with its first letter capitalized, or null if
 * none is found. A non-empty system setting is returned at once. Otherwise the code reads wakeword
 * models from one content provider and model types from another, building a name-to-type map
 * before scanning the models for an enabled primary one. All the work runs inside one trace
 * section, which the outer finally block closes.
 */
package com.amazon.alexa.hint.client;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Trace;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DefaultWakewordRetriever implements WakewordRetriever {
  private static final String TAG = DefaultWakewordRetriever.class.getSimpleName();

  private static final Uri WAKEWORD_CONTENT_URI = Uri.parse(
    "content://amazon.speech.wakewordservice.provider/wakeword_model");
  private static final Uri WAKEWORD_DESCRIPTIONS_CONTENT_URI = Uri.parse(
    "content://amazon.speech.wakewordservice.descriptionsprovider/wakeword_model_descriptions");
  private static final String[] PROJECTION =
    { "model_name", "model_status", "model_locale_specific_name" };

  @Override
  public String getWakeword(Context context) {
    // Attempt to read wakeword setting from FTV device.
    try {
      Trace.beginSection("getCurrentWakeWord");
      final String ftvWakeword = Settings.System.getString(context.getContentResolver(),
        "com.amazon.alexa.asr.wakeword");
      // A null or empty setting falls through to the provider lookup.
      if (StringUtils.isNotEmpty(ftvWakeword)) {
        Log.d(TAG, "Current wakeword: " + ftvWakeword);
        return StringUtils.capitalize(ftvWakeword);
      }
      Log.i(TAG, "No wakeword found in FTV setting");
      try (Cursor cursor = context.getContentResolver().query(WAKEWORD_CONTENT_URI, PROJECTION,
        null,
        null, null)) {
        // Without the model cursor there is nothing to scan, so null is returned directly.
        if (cursor == null) {
          Log.e(TAG, "failed to query wakeword models!");
          return null;
        }
        // Maps model_name to model_type. It stays empty when the descriptions query fails or
        // returns no rows, and the scan below then treats the device as having no type
        // information.
        Map<String, String> wakeWordTypes = new ArrayMap<>();
        try (Cursor descriptionCursor = context.getContentResolver()
          .query(WAKEWORD_DESCRIPTIONS_CONTENT_URI, null,
            null, null, null)) {
          if (descriptionCursor == null) {
            Log.e(TAG,
              "failed to query wakeword types! Will ignore type when selecting hint.");
          } else {
            while (descriptionCursor.moveToNext()) {
              String wakeword_model = descriptionCursor.getString(
                descriptionCursor.getColumnIndex("model_name"));
              String wakeword_type = descriptionCursor.getString(
                descriptionCursor.getColumnIndex("model_type"));
              Log.i(TAG, "Current wakeWordTypes: " + wakeword_model + " type " + wakeword_type);
              wakeWordTypes.put(wakeword_model, wakeword_type);
            }
          }
          Log.i(TAG, "Current wakeWordTypes: " + wakeWordTypes);
        }
        // The description cursor is already closed here, and only the map is used. wakeWord stays
        // null unless an enabled model is accepted.
        String wakeWord = null;
        while (cursor.moveToNext()) {
          Log.d(TAG, "in while, wakeword: " + wakeWord);
          String wakeWordModel = cursor.getString(cursor.getColumnIndex("model_name"));
          Log.d(TAG, "in while, wakeword name : " + wakeWordModel);
          String wakeWordType = wakeWordTypes.get(wakeWordModel);
          int status = cursor.getInt(
            cursor.getColumnIndex("model_status"));
          Log.d(TAG, "in while, type " + wakeWordType + " enabled " + status);
          String tempWakeWord = cursor.getString(
            cursor.getColumnIndex("model_locale_specific_name"));
          // A status of 1 marks an enabled wakeword model
          if (status == 1) {
            // With an empty map, the first enabled model is taken. Otherwise only an enabled model
            // whose type is PRIMARY, in any letter case, is accepted, and other models are
            // skipped. For example, rows (a, 1, alpha, SECONDARY) and (b, 1, beta, PRIMARY) give
            // Beta; without a type map they give Alpha.
            if (wakeWordTypes.size() == 0) {
              // Warn and use first case.
              Log.w(TAG, "Could not generate type map; assuming primary wakeword");
            } else if (wakeWordType != null && wakeWordType.equalsIgnoreCase(
              "PRIMARY")) {
              Log.i(TAG, "Found active primary wakeword " + tempWakeWord);
            } else {
              continue;
            }
            wakeWord = tempWakeWord;
            break;
          }
        }
        Log.d(TAG, "Current wakeword: " + wakeWord);
        // StringUtils.capitalize passes null through, so when no model is accepted the method
        // returns null. The try-with-resources closes the model cursor on every return path.
        return StringUtils.capitalize(wakeWord);
      }
    } finally {
      Trace.endSection();
    }
  }
}
