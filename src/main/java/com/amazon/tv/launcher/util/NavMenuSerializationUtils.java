/*
 * Persists the nav menu as a JSON text file in the app files directory, one file per active
 * profile and locale, and reads it back as a string. getPersistedNavFile computes the path from
 * UserIdentityManager and the request context locale. Writing, reading and the existence checks
 * here and in NavMenuLoader all go through it, so they find the same file only while the profile
 * and locale stay unchanged between calls. clearFiles wipes the whole files directory, persisted
 * menus included, and getJsonSearlizedObject turns objects into JSON with the held Jackson mapper.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

/**
 * Utility class for interfacing with persistent storage.
 *
 */
public class NavMenuSerializationUtils {
    private static final String TAG = Utils.safeTag(NavMenuSerializationUtils.class.getSimpleName());

    private final UserIdentityManager mUserIdentityManager;
    private final ObjectMapper mObjectMapper;
    private final MBRequestContextManager mRequestContextManager;

    @Inject
    public NavMenuSerializationUtils(
            UserIdentityManager userIdentityManager,
            MBRequestContextManager requestContextManager) {
        // Uses the JsonContext mapper; the protected constructor lets a caller supply a different
        // ObjectMapper.
        this(userIdentityManager, JsonContext.getJsonContext(), requestContextManager);
    }

    protected NavMenuSerializationUtils(
                                        UserIdentityManager userIdentityObserver,
                                        ObjectMapper objectMapper,
                                        MBRequestContextManager requestContextManager) {
        mUserIdentityManager = userIdentityObserver;
        mObjectMapper = objectMapper;
        mRequestContextManager = requestContextManager;
    }

    /**
     * Depth first: children are removed before their directory because File.delete only removes
     * empty directories.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        try {
            fileOrDirectory.delete();
        } catch (Exception e) {
            Log.wtf(TAG, "Error while deleting file " + e);
        }
    }

    private Locale getLocale() {
        // Falls back to the JVM default locale when no request context is set.
        return mRequestContextManager.getRequestContext() != null ?
                mRequestContextManager.getRequestContext().getLocale() :
                Locale.getDefault();
    }

    /**
     * Removes all files from disk.
     */
    public void clearFiles(Context context) {
        Log.i(TAG,"Clearing all files from disk");
        // Starts at the files directory itself, so once its children are gone the directory is
        // also passed to delete.
        deleteRecursive(context.getFilesDir());
    }

    /**
     *
     * @param object Object to serialize.
     * @return Serialized object, or null on error.
     */
    public String getJsonSearlizedObject(Object object) {
        // Returns null when Jackson cannot serialize the object, so callers must check for null.
        String jsonData = null;
        try {
            ObjectWriter writer = mObjectMapper.writer();
            jsonData = writer.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Exception while trying to parse object to Json: " + e);
        }
        return jsonData;
    }

    /**
     * Returns a handle to the file that holds the persisted nav menu.
     *
     * @param context App context.
     * @return File that can be directly accessed.
     */
    public File getPersistedNavFile(Context context) {
        // For profile id abc and locale en-US the file is abc-en-US-navMenuData.json in the files
        // directory; a null profile id is formatted as the text null.
        final String userName = mUserIdentityManager.getActiveProfileID();
        final String languageTag = getLocale().toLanguageTag();
        return new File(context.getFilesDir(),  String.format("%s-%s-navMenuData.json", userName, languageTag));
    }

    /**
     * Writes the JSON encoded nav menu to disk.
     *
     * @param navData The JSON encoded nav menu.
     * @param context Context to get file stream writer.
     */
    public void persistNavMenuJSONString(String navData, Context context) {
        Preconditions.checkNotNull(context);
        FileOutputStream outputStream = null;

        try {
            // FileOutputStream truncates any existing file, so each call replaces the whole menu
            // rather than appending to it.
            outputStream = new FileOutputStream(getPersistedNavFile(context));
            writeToStream(outputStream, navData);
        } catch (IOException e) {
            Log.e(TAG, "Error writing to internal storage.");
        } finally {
            // closeQuietly accepts the null left when opening the file failed, and closing again
            // after writeToStream has already closed the stream has no further effect.
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Retrieves the persisted JSON encoded nav menu for the context passed in.
     *
     * @param context Context to get file stream reader.
     * @return JSON encoded nav menu.
     */
    public String retrievePersistedNavMenuJsonString(Context context) {
        Preconditions.checkNotNull(context);
        String result = null;

        FileInputStream inputStream = null;
        try {
            File navMenuFile = getPersistedNavFile(context);
            if (!navMenuFile.exists()) {
                return null;
            }
            inputStream = new FileInputStream(navMenuFile);
            // Decodes the whole file as UTF-8 in one read; the method returns null when the file
            // is absent or reading fails.
            result = IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e(TAG, "Error reading from internal storage");
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * Closing the PrintWriter flushes the text and also closes os.
     */
    void writeToStream(OutputStream os, String data) {
        PrintWriter out = new PrintWriter(os);
        out.print(data);
        out.close();
    }
}
