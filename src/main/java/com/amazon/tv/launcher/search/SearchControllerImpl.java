/*
 * Runs keyword searches and suggestion lookups as network tasks, and runs one voice search at a
 * time that can be ended or cancelled. It also drops voice buffers when the system asks it to trim
 * memory. Each kind of text request is tracked in a pair of maps, term to callback and callback to
 * term, so a repeated term shares the task already in flight and only the latest listener hears
 * the result. The two response handlers pass results to onTextSearchSuccess or
 * onTextSearchFailure, which notify that listener and clear the term. Voice state, meaning the
 * task and two reusable byte buffers, is guarded by mVoiceLock; the buffers are allocated lazily
 * before a task is built.
 */
package com.amazon.tv.launcher.search;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.search.models.KeywordSearchQuery;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.voice.VoiceSearchTask;
import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import com.amazon.tv.util.NamedThreadFactory;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

public class SearchControllerImpl implements SearchController, ComponentCallbacks2 {

    private static final String TAG = SearchControllerImpl.class.getSimpleName();

    /**
     * Size of the pipe buffer handed to each voice task; it is allocated once and reused across
     * searches until a memory trim clears it.
     */
    private static final int HTTP_PIPE_BUFFER_SIZE = 1048576; // 1MB
    private static final int HTTP_OUTPUT_BUFFER_SIZE = 2048;

    private final MBContext mMBContext;
    private final MediaBrowseCache mMediaBrowseCache;
    private final NetworkAwareExecutorController mNetworkAwareController;
    private final SimpleMediaBrowseTaskFactory mTaskFactory;

    // lock for voice search task and buffers
    private final Object mVoiceLock = new Object();
    /**
     * Non-null while a voice search is active; voiceSearch refuses a new stream while it is set,
     * and end or cancel clear it, always under mVoiceLock.
     */
    private VoiceSearchTask mVoiceSearchTask;

    /**
     * Both buffers are set together and cleared together, so they are either both null or both
     * allocated.
     */
    private byte[] mVoiceByteBuffer;
    private byte[] mOutBuffer;

    /**
     * One thread and an unbounded queue, so voice tasks run strictly one after another.
     */
    private ThreadPoolExecutor mVoiceSearchExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("VoiceSearch"));

    /**
     * Not used directly here; it is passed into each VoiceSearchTask for its audio recording work.
     */
    private ThreadPoolExecutor mAudioRecorderThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("AudioRecorder"));

    /**
     * A term present in a request map, even with a null value, counts as in flight; a null value
     * means the listener was cancelled and the result will be discarded.
     */
    private final Map<String, SearchCallback> mActiveTextSearchRequest = new HashMap<String, SearchCallback>();
    private final Map<SearchCallback, String> mActiveTextSearchCallbacks = new HashMap<SearchCallback, String>();
    private final Map<String, SearchCallback> mActiveTextSuggestionRequest = new HashMap<String, SearchCallback>();
    private final Map<SearchCallback, String> mActiveTextSuggestionCallbacks = new HashMap<SearchCallback, String>();

    public SearchControllerImpl(MediaBrowseCache mediaBrowseCache, MBContext mbContext,
            SimpleMediaBrowseTaskFactory taskFactory) {
        mMBContext = mbContext;
        mTaskFactory = taskFactory;
        mMediaBrowseCache = mediaBrowseCache;
        mNetworkAwareController = new NetworkAwareExecutorController(mMBContext.getApplicationContext());
    }

    @Override
    public void onTrimMemory(int level) {
        // Background and moderate trims clear the buffers only on low-memory devices, a complete
        // trim always clears them, and any other level keeps them.
        boolean clearBuffers = false;
        switch (level) {
        case TRIM_MEMORY_BACKGROUND: {
            if (DeviceInfo.getInstance().isLowMemory()) {
                clearBuffers = true;
            }
            break;
        }
        case TRIM_MEMORY_MODERATE: {
            if (DeviceInfo.getInstance().isLowMemory()) {
                clearBuffers = true;
            }
            break;
        }
        case TRIM_MEMORY_COMPLETE:
            clearBuffers = true;
            break;
        default:
            break;
        }
        if (clearBuffers) {
            // Clearing under the lock keeps it from running between the allocation in voiceSearch
            // and the task constructor reading the fields.
            synchronized (mVoiceLock) {
                clearVoiceBuffersUnlocked();
            }
        }
    }

    @Override
    public void onLowMemory() {
      // nothing to clear on low memory for now
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      // nothing to load on configuration changed
    }

    @Override
    public void textSearch(String term, SearchCallback cb) {
        // verify we don't have this search in progress
        if (!mActiveTextSearchRequest.containsKey(term)) {
            // instantiate new task
            SimpleMediaBrowseTask<KeywordSearchQuery, List<Suggestion>> textSearchTask = mTaskFactory.newKeywordSearchTask(
                    new KeywordSearchQuery(term, SearchQuery.SearchSource.TEXT, term), mTextSearchResposeHandler);
            mNetworkAwareController.executeTask(textSearchTask);

            // send individual task started callback
            if (cb != null) {
                cb.onSearchStarted();
            }
        }

        // update listening callbacks
        SearchCallback previous = mActiveTextSearchRequest.put(term, cb);
        if (previous != null && previous != cb) {
            mActiveTextSearchCallbacks.remove(previous);
        }
        mActiveTextSearchCallbacks.put(cb, term);
    }

    @Override
    public void cancelTextSearch(SearchCallback cb) {
        if (cb != null) {
            String term = mActiveTextSearchCallbacks.get(cb);
            if (term != null) {
                // The term is set to null instead of removed so it still counts as in flight. The
                // pending response is then discarded, and a repeat of the term does not start a
                // duplicate task.
                mActiveTextSearchRequest.put(term, null);
            }

            mActiveTextSearchCallbacks.remove(cb);
        }
    }

    @Override
    public void textSuggestions(String term, SearchCallback cb) {
        // verify we don't have this search in progress
        if (!mActiveTextSuggestionRequest.containsKey(term)) {
            // Same bookkeeping as textSearch, but over the suggestion maps and with the raw term
            // as the task's context.
            SimpleMediaBrowseTask<String, List<Suggestion>> textSearchTask = mTaskFactory
                    .newSuggestionSearchTask(term, mTextSuggestionResposeHandler);
            mNetworkAwareController.executeTask(textSearchTask);

            // send individual task started callback
            if (cb != null) {
                cb.onSearchStarted();
            }
        }

        // update listening callbacks
        SearchCallback previous = mActiveTextSuggestionRequest.put(term, cb);
        if (previous != null && previous != cb) {
            mActiveTextSuggestionCallbacks.remove(previous);
        }
        mActiveTextSuggestionCallbacks.put(cb, term);
    }

    @Override
    public void cancelTextSuggestions(SearchCallback cb) {
        if (cb != null) {
            String term = mActiveTextSuggestionCallbacks.get(cb);
            if (term != null) {
                mActiveTextSuggestionRequest.put(term, null);
            }

            mActiveTextSuggestionCallbacks.remove(cb);
        }
    }

    @Override
    public void voiceSearch(VoiceSearchCallback callback, VoiceSearchInputSource source, InputStream inputStream) {
        VoiceSearchTask task;
        try {
            synchronized (mVoiceLock) {
                // Only one voice task at a time; the rejected stream is closed here because no
                // task will take ownership of it.
                if (mVoiceSearchTask != null) {
                    IOUtils.closeQuietly(inputStream);
                    Log.w(TAG, "mVoiceSearchTask was not null, can't handle new inputstream. Closing...");
                    return;
                }
                // Buffers must exist before the task is built, since the constructor receives them
                // directly.
                initVoiceBuffersUnlocked();
                mVoiceSearchTask = new VoiceSearchTask(callback, mMBContext, this, mAudioRecorderThreadExecutor,
                        source, 
                        inputStream, mVoiceByteBuffer, mOutBuffer);   
                task = mVoiceSearchTask;
            }
        } catch(IOException e) {
            Log.e(TAG, "Initialize VoiceSearchTask failed: " + e.getMessage(), e);
            // Construction failures are reported to the caller's callback, and the field stays
            // null so a later voiceSearch can try again.
            callback.onSearchFailed(MediaBrowseResultCode.CODE_FAILED);
            return;
        }
        // The task starts outside the lock from a local copy, so a concurrent cancel that nulls
        // the field does not change which task is submitted.
        task.executeOnExecutor(mVoiceSearchExecutor);
    }

    @Override
    public void cancelVoiceSearch() {
        synchronized (mVoiceLock) {
            if (mVoiceSearchTask != null) {
                // Cancel and end differ only in which task method they call; both clear the field
                // so a new voice search can begin.
                mVoiceSearchTask.cancel();
                mVoiceSearchTask = null;    
            }   
        }
    }

    @Override
    public void endVoiceSearch() {
        synchronized (mVoiceLock) {
            if (mVoiceSearchTask != null) {
                mVoiceSearchTask.endSearch();

                mVoiceSearchTask = null;
            }
        }
    }

    @Override
    public boolean isVoiceSearchCancelled() {
        // Reads the field without the lock; it is true whenever no task is active, so it also
        // reads true right after endVoiceSearch.
        return mVoiceSearchTask == null || mVoiceSearchTask.isCancelled();
    }

    @Override
    public Intent createSearchResultsIntent(String identifier, SearchResultsActivity.SearchSource searchSource,
            String searchTerm, String searchText) {
        // Extras are read by key: identifier, term, text, and source as the enum's name. NEW_TASK
        // is required to start an activity from the application context, and with MULTIPLE_TASK
        // each launch opens its own task.
        Intent intent = new Intent(mMBContext.getApplicationContext(), SearchResultsActivity.class);
        intent.putExtra("identifier", identifier);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("term", searchTerm);
        intent.putExtra("text", searchText);
        intent.putExtra("source", searchSource.name());
        return intent;
    }

    public void onTextSearchSuccess(String searchTerm, List<Suggestion> suggestions,
            Map<String, SearchCallback> activeRequest, Map<SearchCallback, String> activeCallbacks) {
        // A null listener means the request was cancelled, so the results are dropped. Removing
        // the term afterwards ends its in-flight state, so the next request for it starts a fresh
        // task.
        SearchCallback cb = activeRequest.get(searchTerm);
        if (cb != null) {
            cb.onSearchCompleted(suggestions);
            activeCallbacks.remove(cb);
        }
        activeRequest.remove(searchTerm);
    }

    public void onTextSearchFailure(String searchTerm, MediaBrowseResultCode errorCode,
            Map<String, SearchCallback> activeRequest, Map<SearchCallback, String> activeCallbacks) {
        // Only timeouts and connection errors trigger a connectivity check, which runs before the
        // listener hears of the failure.
        if (errorCode == MediaBrowseResultCode.CODE_TIMEOUT || errorCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Sending connectivity lost intent");
            }
            NetMon.checkConnectivity(mMBContext.getApplicationContext(), NetMon.NagBehavior.NORMAL);
        }

        SearchCallback cb = activeRequest.get(searchTerm);
        if (cb != null) {
            cb.onSearchFailed(errorCode);
            activeCallbacks.remove(cb);
        }
        activeRequest.remove(searchTerm);
    }

    /**
     * Public way to preallocate the voice buffers under the same lock that voiceSearch and
     * onTrimMemory use.
     */
    public void initVoiceBuffers() {
        synchronized (mVoiceLock) {
            initVoiceBuffersUnlocked();
        }
    }

    private void initVoiceBuffersUnlocked() {
        // Checking one buffer is enough because both are always set and cleared together.
        if (mVoiceByteBuffer == null) {
            mVoiceByteBuffer = new byte[HTTP_PIPE_BUFFER_SIZE];
            mOutBuffer = new byte[HTTP_OUTPUT_BUFFER_SIZE];
        }
    }

    private void clearVoiceBuffersUnlocked() {
        mVoiceByteBuffer = null;
        mOutBuffer = null;
    }

    private final SimpleMediaBrowseResponseHandler<KeywordSearchQuery, List<Suggestion>> mTextSearchResposeHandler = 
            new SimpleMediaBrowseResponseHandler<KeywordSearchQuery, List<Suggestion>>() {
        @Override
        public void onSuccess(final KeywordSearchQuery context, final List<Suggestion> items, final String transactionId) {
            // Keyword tasks carry the query object as context, so the term is read back from it to
            // find the listener.
            onTextSearchSuccess(context.getSearchTerm(), items, mActiveTextSearchRequest, mActiveTextSearchCallbacks);
        }

        @Override
        public void onFailure(final MediaBrowseResultCode errorCode, final KeywordSearchQuery context,
                final String transactionId) {
            onTextSearchFailure(context.getSearchTerm(), errorCode, mActiveTextSearchRequest, mActiveTextSearchCallbacks);
        }
    };

    private final SimpleMediaBrowseResponseHandler<String, List<Suggestion>>  mTextSuggestionResposeHandler = 
            new SimpleMediaBrowseResponseHandler<String, List<Suggestion>>()  {
        @Override
        public void onSuccess(final String context, final List<Suggestion> items, final String transactionId) {
            // Suggestion tasks carry the raw term as context, so it maps straight onto the
            // suggestion maps.
            onTextSearchSuccess(context, items, mActiveTextSuggestionRequest, mActiveTextSuggestionCallbacks);
        }

        @Override
        public void onFailure(final MediaBrowseResultCode errorCode, final String context,
                final String transactionId) {
            onTextSearchFailure(context, errorCode, mActiveTextSuggestionRequest, mActiveTextSuggestionCallbacks);
        }
    };
}
