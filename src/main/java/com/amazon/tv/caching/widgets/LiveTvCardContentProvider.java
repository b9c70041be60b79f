/*
 * Lets other apps publish, change, remove and read live TV card widgets through ContentProvider
 * calls. insert and bulkInsert build CardWidget records from ContentValues under a ref parsed from
 * the URI and store them through CardWidgetDao. update rewrites the widgets that the URI selects,
 * and delete removes every widget under a ref. query returns a MatrixCursor with one string column
 * per requested key. updateWidget maps ContentValues keys onto the LiveCardWidgetData builder, and
 * query maps the same key names back out. Each of the five data operations first calls setDeps,
 * which fetches collaborators lazily and, when they are not ready, makes the call return 0, null
 * or an empty cursor.
 */
package com.amazon.tv.caching.widgets;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.Set;

public class LiveTvCardContentProvider extends ContentProvider {
    private static final String TAG = Utils.safeTag(LiveTvCardContentProvider.class.getSimpleName());

    /**
     * The five collaborator fields are null until setDeps first finds Dependencies available;
     * after that they are filled together and never reassigned.
     */
    private CardWidgetFinder mFinder;

    private CardWidgetQueryParser mParser;

    private CardWidgetDao mCardWidgetDao;

    private UserIdentityManager mUserIdentityManager;

    private ProfileDataDao mProfileDataDao;

    /**
     * Starts from a fresh builder and an empty CardWidget, so only keys present in values end up
     * set. Ref and producer are stamped afterwards from the URI and from the Android calling
     * package. updateWidget handles neither key, so ContentValues cannot override them.
     */
    private CardWidget createWidget(String ref, ContentValues values) {
        CardWidget widget = updateWidget(new LiveCardWidgetData.LiveCardWidgetDataBuilder(), new CardWidget(), values);
        widget.setRef(ref);
        widget.setProducer(getCallingPackage());
        return widget;
    }

    /**
     * Returns true at once when all five collaborators are set. Otherwise it tries to resolve them
     * now, so a call that failed earlier is retried on the next request.
     */
    private boolean setDeps() {
        boolean hasDeps = (mFinder != null
                && mParser != null
                && mCardWidgetDao != null
                && mUserIdentityManager != null
                && mProfileDataDao != null);
        if (hasDeps) {
            return true;
        }

        Dependencies deps = Dependencies.get();
        // A null Dependencies means the app graph is not initialised yet; callers treat false as a
        // no-op.
        if (deps == null) {
            Log.w(TAG, "Dependencies not ready yet! Try again later.");
            return false;
        }

        // The DAO must be assigned before the finder and parser are built, because both are
        // constructed over this same DAO instance.
        this.mCardWidgetDao = deps.getCardWidgetDao();
        this.mFinder = new CardWidgetFinder(this.mCardWidgetDao);
        this.mParser = new CardWidgetQueryParser(this.mFinder, this.mCardWidgetDao);
        this.mUserIdentityManager = deps.getUserIdentityManager();
        this.mProfileDataDao = deps.getProfileDataDao();

        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (!setDeps()) {
            return 0;
        }

        String ref = this.mParser.parseRef(uri);
        // Without a ref nothing is built or stored.
        if (ref == null) {
            Log.e(TAG, "No ref passed!");
            return 0;
        }

        CardWidget[] widgets = new CardWidget[values.length];
        int index = 0;
        for (ContentValues value : values) {
            widgets[index++] = createWidget(ref, value);
        }
        this.mCardWidgetDao.insert(widgets);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!setDeps()) {
            return 0;
        }

        String ref = this.mParser.parseRef(uri);
        if (ref == null) {
            Log.e(TAG, "No ref passed!");
            return 0;
        }
        return this.mCardWidgetDao.delete(ref);
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Does not support getType");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!setDeps()) {
            return null;
        }

        String ref = this.mParser.parseRef(uri);
        if (ref == null) {
            Log.e(TAG, "No ref passed!");
            return null;
        }
        CardWidget widget = createWidget(ref, values);
        long id = this.mCardWidgetDao.insert(widget);
        return uri.buildUpon().appendPath(Long.toString(id)).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.v(TAG, "query - " + uri);
        MatrixCursor cursor = new MatrixCursor(projection == null ? new String[0] : projection);
        if (!setDeps()) {
            return cursor;
        }
        if (projection == null) {
            Log.e(TAG, "Empty projection received!");
            return cursor;
        }
        String ref = this.mParser.parseRef(uri);
        List<CardWidget> widgets = this.mParser.parseWidgets(uri);
        // Looked up once per query for the active profile and this ref, and shared by every row.
        ProfileData profileData = this.mProfileDataDao.findByProfileId(this.mUserIdentityManager.getActiveProfileID(), ref);
        for (CardWidget widget : widgets) {
            // Each switch branch fills exactly one slot and advances index by one, so column order
            // always matches projection order. Unknown keys still take a slot, holding null.
            String[] dataArray = new String[projection.length];
            int index = 0;
            LiveCardWidgetData data = widget.getData();
            for (String proj : projection) {
                switch (proj) {
                    case "isAudioDescribed":
                        // Boolean columns are returned as the strings "true" or "false"; a widget
                        // with no data reads "false".
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.isAudioDescribed());
                        break;
                    case "isLive":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.isLive());
                        break;
                    case "isNew":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.isNew());
                        break;
                    case "hasCC":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.hasCc());
                        break;
                    case "isHD":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.isHd());
                        break;
                    case "isSigned":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.isSigned());
                        break;
                    case "rating":
                        // Text columns are null when the widget has no data.
                        dataArray[index++] = data == null ? null : data.getRating();
                        break;
                    case "subtitle":
                        dataArray[index++] = data == null ? null : data.getSubtitle();
                        break;
                    case "title":
                        dataArray[index++] = data == null ? null : data.getTitle();
                        break;
                    case "description":
                        dataArray[index++] = data == null ? null : data.getDescription();
                        break;
                    case "image":
                        dataArray[index++] = data == null ? null : data.getImageUrl();
                        break;
                    case "favorite":
                        // Priority for favorite: the active profile's entry, then the "global"
                        // entry for the same ref, then the widget's own flag, then false. A global
                        // entry found here replaces profileData for the rest of this query, so
                        // later rows skip the second lookup.
                        boolean favorite;
                        // Fall back to the shared profile when the active one has no entry
                        if (profileData == null) {
                            profileData = this.mProfileDataDao.findByProfileId("global", ref);
                        }
                        if (profileData != null) {
                            favorite = profileData.isFavorite();
                        } else {
                            favorite = data != null ? data.isFavorite() : false;
                        }
                        dataArray[index++] = Boolean.toString(favorite);
                        break;
                    case "startTime":
                        // startTime and endTime come from the CardWidget itself rather than its
                        // data, so they are filled even when data is null.
                        dataArray[index++] = Long.toString(widget.getStartTime());
                        break;
                    case "endTime":
                        dataArray[index++] = Long.toString(widget.getEndTime());
                        break;
                    case "badgeLogo":
                        dataArray[index++] = data == null ? null : data.getBadgeLogoUrl();
                        break;
                    case "providerLogoUrl":
                        dataArray[index++] = data == null ? null : data.getProviderLogoUrl();
                        break;
                    case "backgroundImage":
                        dataArray[index++] = data == null ? null : data.getBackgroundImageUrl();
                        break;
                    case "showRecordingOptions":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showRecordingOptions());
                        break;
                    case "showRecordSeries":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showRecordSeries());
                        break;
                    case "showCancelRecording":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showCancelRecording());
                        break;
                    case "showRecord":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showRecord());
                        break;
                    case "hideAddToFavorites":
                        // Unlike the other flags, this one defaults to "true" when the widget has
                        // no data.
                        dataArray[index++] = data == null
                                ? Boolean.TRUE.toString()
                                : Boolean.toString(data.hideAddToFavorites());
                        break;
                    case "showScheduledRecordingBadge":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showScheduledRecordingBadge());
                        break;
                    case "showRecordingBadge":
                        dataArray[index++] = data == null
                                ? Boolean.FALSE.toString()
                                : Boolean.toString(data.showRecordingBadge());
                        break;
                    case "staleTime":
                        // A missing data object or a null stale time is reported as
                        // Long.MAX_VALUE, i.e. "9223372036854775807".
                        long staleTime = Long.MAX_VALUE;
                        if (data != null && data.getStaleTime() != null) {
                            staleTime = data.getStaleTime();
                        }
                        dataArray[index++] = Long.toString(staleTime);
                        break;
                    default:
                        Log.d(TAG, "unsupported key requested: " + proj);
                        dataArray[index++] = null;
                        break;
                }
            }
            cursor.addRow(dataArray);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!setDeps()) {
            return 0;
        }

        int index = 0;
        List<CardWidget> widgets = this.mParser.parseWidgets(uri);
        CardWidget[] newWidgets = new CardWidget[widgets.size()];
        for (CardWidget widget : widgets) {
            newWidgets[index++] = updateWidget(widget.getData().toBuilder(), widget, values);
        }
        this.mCardWidgetDao.update(newWidgets);
        return widgets.size();
    }

    /**
     * Mutates and returns the widget passed in. Each recognised key overwrites one builder field,
     * except startTime and endTime, which are set directly on the widget. Unrecognised keys are
     * logged and skipped. Only keys actually present in values are touched.
     */
    protected CardWidget updateWidget(LiveCardWidgetData.LiveCardWidgetDataBuilder builder,
                                      CardWidget widget,
                                      ContentValues values) {
        if (values != null) {
            Set<String> keys = values.keySet();
            for (String key : keys) {
                switch (key) {
                    case "isAudioDescribed":
                        builder.isAudioDescribed(values.getAsBoolean("isAudioDescribed"));
                        break;
                    case "isLive":
                        builder.isLive(values.getAsBoolean("isLive"));
                        break;
                    case "isNew":
                        builder.isNew(values.getAsBoolean("isNew"));
                        break;
                    case "hasCC":
                        builder.hasCc(values.getAsBoolean("hasCC"));
                        break;
                    case "isHD":
                        builder.isHd(values.getAsBoolean("isHD"));
                        break;
                    case "isSigned":
                        builder.isSigned(values.getAsBoolean("isSigned"));
                        break;
                    case "rating":
                        builder.rating(values.getAsString("rating"));
                        break;
                    case "subtitle":
                        builder.subtitle(values.getAsString("subtitle"));
                        break;
                    case "title":
                        builder.title(values.getAsString("title"));
                        break;
                    case "description":
                        builder.description(values.getAsString("description"));
                        break;
                    case "image":
                        builder.imageUrl(values.getAsString("image"));
                        break;
                    case "favorite":
                        builder.isFavorite(values.getAsBoolean("favorite"));
                        break;
                    case "startTime":
                        widget.setStartTime(values.getAsLong("startTime"));
                        break;
                    case "endTime":
                        widget.setEndTime(values.getAsLong("endTime"));
                        break;
                    case "badgeLogo":
                        builder.badgeLogoUrl(values.getAsString("badgeLogo"));
                        break;
                    case "providerLogoUrl":
                        builder.providerLogoUrl(values.getAsString("providerLogoUrl"));
                        break;
                    case "backgroundImage":
                        builder.backgroundImageUrl(values.getAsString("backgroundImage"));
                        break;
                    case "showRecordingOptions":
                        builder.showRecordingOptions(values.getAsBoolean("showRecordingOptions"));
                        break;
                    case "showRecordSeries":
                        builder.showRecordSeries(values.getAsBoolean("showRecordSeries"));
                        break;
                    case "showCancelRecording":
                        builder.showCancelRecording(values.getAsBoolean("showCancelRecording"));
                        break;
                    case "showRecord":
                        builder.showRecord(values.getAsBoolean("showRecord"));
                        break;
                    case "hideAddToFavorites":
                        builder.hideAddToFavorites(values.getAsBoolean("hideAddToFavorites"));
                        break;
                    case "showScheduledRecordingBadge":
                        builder.showScheduledRecordingBadge(values.getAsBoolean("showScheduledRecordingBadge"));
                        break;
                    case "showRecordingBadge":
                        builder.showRecordingBadge(values.getAsBoolean("showRecordingBadge"));
                        break;
                    case "staleTime":
                        builder.staleTime(values.getAsLong("staleTime"));
                        break;
                    default:
                        Log.d(TAG, "unsupported key requested: " + key);
                        break;
                }
            }
        }
        // Runs even when values is null, so the widget's data is always replaced by whatever the
        // builder holds.
        widget.setData(builder.build());
        return widget;
    }
}
