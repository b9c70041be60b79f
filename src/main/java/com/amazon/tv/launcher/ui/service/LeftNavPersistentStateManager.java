package com.amazon.tv.launcher.ui.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SemiBackgroundSingleTaskScheduler;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * Responsible for saving, restoring, and clearing the last known good state of the LeftNav.
 * State is saved and restored using Jackson to serialize {@link LeftNavPersistentState}
 * Save is handled asynchronously, restore waits for the pending read to complete.
 *
 */
public class LeftNavPersistentStateManager {

    private final static String TAG = LeftNavPersistentStateManager.class.getSimpleName();

    /**
     * The delay used in writing the last known good state.
     */
    private final static int SAVE_LAST_KNOWN_GOOD_STATE_DELAY_MS = 500;

    /**
     * Max amount of time in ms that the caller should block to read a saved state from disk.
     */
    private final static int READ_TIMEOUT_MS = 1000;


    /**
     * Name of the state file on disk.
     */
    private final static String STATE_FILE_NAME = "LeftNavPersistentState.json";

    private final Context mContext;
    private final JsonFactory mFactory;
    private final ReadTask mReadTask;
    private final WriteTask mWriteTask;
    private final DeleteTask mDeleteTask;
    private final ISingleTaskScheduler mSingleTaskScheduler;
    private LeftNavPersistentState mLastKnownGoodState;
    private String mFileName;
    private Object mLockObject;
    private CountDownLatch mReadLatch;
    private boolean mWritePending;
    private boolean mDeletePending;
    private boolean mStateChangedSinceRead;

    /**
     * Construct a new LeftNavPersistentStateManager instance to handle managing the
     * saving, restoring, and clearing of the last known good LeftNav state
     * @param context the context for the application
     */
    public LeftNavPersistentStateManager(Context context) {
        this(context, STATE_FILE_NAME);
    }

    LeftNavPersistentStateManager(Context context, String saveStateFileName) {
        mContext = context;
        mFactory = new JsonFactory();
        mReadTask = new ReadTask();
        mWriteTask = new WriteTask();
        mDeleteTask = new DeleteTask();
        mSingleTaskScheduler = new SemiBackgroundSingleTaskScheduler(new Handler(), AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true));
        mFileName = saveStateFileName;
        // This must be set before the read is scheduled below, because ReadTask synchronizes on
        // it.
        mLockObject = new Object();
        // Always eagerly load the state at startup.
        scheduleReadStateLocked();
    }

    /**
     * Set the menuName and menuState to be saved for future restoration.
     *
     * @param menuName  The menu name to save.
     * @param menuState The menu state to save.
     */
    public void setState(String menuName, MenuState menuState) {
        synchronized (mLockObject) {
            mStateChangedSinceRead = true;
            if (mLastKnownGoodState == null) {
                mLastKnownGoodState = new LeftNavPersistentState(menuName, menuState);
                mWritePending = true;
            } else {
                if (!mLastKnownGoodState.getMenuName().equals(menuName)) {
                    mLastKnownGoodState.setMenuName(menuName);
                    mWritePending = true;
                }
                if (!mLastKnownGoodState.getMenuState().equals(menuState)) {
                    mLastKnownGoodState.setMenuState(menuState);
                    mWritePending = true;
                }
            }

            // The flag may still be set from an earlier unwritten change. Only field values that
            // differ from the held state set it anew.
            if (mWritePending) {
                // A DeleteTask already queued will find this false and do nothing, so it cannot
                // remove the file after this state is written.
                mDeletePending = false;
                scheduleWriteStateLocked();
            }
        }
    }

    /**
     * Attempt to get the last state of the leftnav.
     * This may block the caller while waiting for a pending read from disk.
     * <p>
     * If there is an error of any kind or state has yet to be saved then default values are returned.
     *
     * @return Menu name and menu state that was last saved
     */
    public LeftNavPersistentState getState() {
        CountDownLatch latch = null;
        LeftNavPersistentState state = null;
        synchronized (mLockObject) {
            if (mLastKnownGoodState != null) {
                state = mLastKnownGoodState;
            } else {
                // This reuses the latch of a read already in flight, such as the one started by
                // the constructor, so only one read runs at a time.
                latch = scheduleReadStateLocked();
            }
        }

        if (latch != null) {
            try {
                if (!latch.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    Log.e(TAG, "Timed out trying to get state.  Using defaults");
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException trying to get state.  Using defaults");
            }
            synchronized (mLockObject) {
                // Reached after a timeout, an interrupt, a missing file or unreadable data. The
                // default is cached but not marked for writing.
                if (mLastKnownGoodState == null) {
                    mLastKnownGoodState = new LeftNavPersistentState(
                            mContext.getString(R.string.menu_id_home_2d),
                            MenuState.EXPANDED);
                }
                state = mLastKnownGoodState;
            }
        }

        return state;
    }

    /**
     * Clear the previous state if any.
     */
    public void clearState() {
        synchronized (mLockObject) {
            // Pending writes are dropped first so a queued write cannot recreate the file after it
            // is deleted.
            cancelPendingSaves();
            mStateChangedSinceRead = true;
            // A delete is scheduled only while a state is held in memory or a read is in flight.
            if (mLastKnownGoodState != null || mReadLatch != null) {
                mLastKnownGoodState = null;
                mDeletePending = true;
                scheduleClearStateLocked();
            }
        }
    }

    /**
     * If the last state is not saved on disk, then forces a save if it is needed.
     * It will cause pending actions to happen synchronously, so should be used with discretion.
     */
    public void forceSaveIfNeeded() {
        synchronized (mLockObject) {
            if (mDeletePending) {
                // Runs on the caller's thread while holding the lock, so disk access blocks other
                // callers. The tasks lock mLockObject again, which works because Java monitors are
                // reentrant.
                mDeleteTask.run();
            }
            if (mWritePending) {
                mWriteTask.run();
            }
        }
    }

    /**
     * Cancels all pending saves that have not happened.
     */
    public void cancelPendingSaves() {
        synchronized (mLockObject) {
            if (mWritePending) {
                // Only writes go through the scheduler. A delete already handed to the executor
                // still runs, but sees mDeletePending false and does nothing.
                mSingleTaskScheduler.removePendingRunnable();
                mWritePending = false;
            }
            mDeletePending = false;
        }
    }

    /**
     * Has to be called with the lock.
     */
    private void scheduleWriteStateLocked() {
        mSingleTaskScheduler.schedule(mWriteTask, SAVE_LAST_KNOWN_GOOD_STATE_DELAY_MS,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Has to be called with the lock
     * This schedules the read state task.
     *
     * @return A latch that can be used to wait until the read is complete.
     */
    private CountDownLatch scheduleReadStateLocked() {
        // The latch is nulled by ReadTask when a read finishes, so a later call starts a fresh
        // read.
        if (mReadLatch == null) {
            mReadLatch = new CountDownLatch(1);
            mStateChangedSinceRead = false;
            AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true).execute(mReadTask);
        }
        return mReadLatch;
    }

    /**
     * Has to be called with the lock.
     */
    private void scheduleClearStateLocked() {
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true).execute(mDeleteTask);
    }

    private class WriteTask implements Runnable {
        @Override
        public void run() {
            LeftNavPersistentState stateToWrite = null;
            synchronized (mLockObject) {
                if (mLastKnownGoodState != null && mWritePending) {
                    stateToWrite = mLastKnownGoodState;
                    // The flag is cleared before the disk write. A setState during the write sets
                    // it again and schedules another write.
                    mWritePending = false;
                }
            }
            if (stateToWrite != null) {
                // Disk access happens outside the lock so setState and getState are not held up.
                writeToDisk(stateToWrite);
            }
        }

        private void writeToDisk(LeftNavPersistentState state) {
            FileOutputStream stream = null;
            JsonGenerator gen = null;
            try {
                // MODE_PRIVATE replaces any existing file contents.
                stream = mContext.openFileOutput(mFileName, Context.MODE_PRIVATE);
                gen = mFactory.createGenerator(stream);
                LeftNavPersistentState.Serializer.getInstance().serialize(state, gen, JsonContext.getSerializationContext());
                gen.flush();
            } catch (JsonProcessingException e) {
                Log.e(TAG, "Failed to process LeftNavPersistentState to JSON.");
            } catch (IOException e) {
                Log.e(TAG, "Failed to create LeftNavPersistentState due to IO exception.");
            } finally {
                // The generator is closed before its stream. Nulls left by a failed open are
                // ignored.
                IOUtils.closeQuietly(gen);
                IOUtils.closeQuietly(stream);
            }
        }
    }

    private class DeleteTask implements Runnable {
        @Override
        public void run() {
            boolean isDeletePending = false;
            synchronized (mLockObject) {
                // The flag is read and cleared under the lock, so a later setState or cancel can
                // still turn a queued delete into a no-op.
                isDeletePending = mDeletePending;
                mDeletePending = false;
            }
            if (isDeletePending) {
                mContext.deleteFile(mFileName);
            }
        }
    }


    private class ReadTask implements Runnable {
        @Override
        public void run() {
            LeftNavPersistentState state = createFromDisk();
            synchronized (mLockObject) {
                // A null result, from no file or unreadable data, is stored as is. getState
                // substitutes the default. A state set or cleared since the read began is kept.
                if (!mStateChangedSinceRead) {
                    mLastKnownGoodState = state;
                }
                if (mReadLatch != null) {
                    // Releases every waiting caller. Nulling the latch lets the next
                    // scheduleReadStateLocked start a new read.
                    mReadLatch.countDown();
                    mReadLatch = null;
                }
            }
        }

        private LeftNavPersistentState createFromDisk() {
            FileInputStream stream = null;
            JsonParser parser = null;
            LeftNavPersistentState state = null;
            try {
                stream = mContext.openFileInput(mFileName);
                parser = mFactory.createParser(stream);
                // A wrong token at the object end raises a mapping exception, which is handled by
                // the IOException branch.
                state = LeftNavPersistentState.Deserializer.getInstance().deserialize(parser,
                        JsonContext.getDeserializationContext());
            } catch (JsonParseException e) {
                Log.e(TAG, "Failed to parse json string.");
            } catch (FileNotFoundException e) {
                // No saved file exists.
            } catch (IOException e) {
                Log.e(TAG, "Failed parsing because of IO exception.");
            } finally {
                IOUtils.closeQuietly(parser);
                IOUtils.closeQuietly(stream);
            }

            return state;
        }
    }
}
