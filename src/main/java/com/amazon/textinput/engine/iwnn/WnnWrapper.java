package com.amazon.textinput.engine.iwnn;

import android.util.Log;

/**
 * Owns one native handle. Once the handle is zero, which happens after close(), every method
 * silently does nothing and convert and predict return null.
 */
class WnnWrapper {

    private static final String TAG = "WnnWrapper";

    static public class WnnResult {
        public String[] resultStrings;
        public String[] resultStrokes;
        public String[] extraStrings;
        public String[] extraStrokes;
        public int ret;
    }
    
    /** Handle of the JNI object */
    private long mWlfHandle;

    private static native long nativeInit(byte config[]);
    private static native WnnResult nativeConvert(long handle, String inputString,
                                                  int inputStringType);
    private static native WnnResult nativePredict(long handle, String inputString);
    private static native void nativeCandidateSelected(long handle, int candidateSelectedIndex);

    private static native void nativeClearLearning(long handle);
    private static native void nativeClearUserDict(long handle);
    private static native void nativeClose(long handle);
    private static native void nativeSaveLanguageData(long handle);

    /**
     * Constructor.
     */
    public WnnWrapper(byte config[]) throws Exception {
        mWlfHandle = 0L;

        // The library "WnnWrapper.AMAZON" is tried first, with "WnnWrapper" as the fallback. Only
        // when both fail is an UnsatisfiedLinkError thrown, and it carries the second failure's
        // text.
        try {
            System.loadLibrary("WnnWrapper.AMAZON");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Linking WnnWrapper.AMAZON Failed. Trying WnnWrapper", e);
            try {
                System.loadLibrary("WnnWrapper");
                Log.d(TAG, "Loaded WnnWrapper successfully");
            } catch (UnsatisfiedLinkError x) {
                throw new UnsatisfiedLinkError("Cannot load native WnnWrapper library: " + x.toString());
            }
        }
        // A zero handle from nativeInit means failure, so the constructor throws and no instance
        // with a zero handle escapes it.
        mWlfHandle = nativeInit(config);
        if (mWlfHandle == 0L) { throw new Exception("WnnWrapper Initialization Exception"); }
    }

    /**
     * Convert a kana-string to a list of candidates. 
     * 
     * @return object of WnnResult                
     * @see <code>WnnResult</code>
     */
    public WnnResult convert(String inputString, int inputStringType) {
        // Null means the wrapper is closed, so callers must check for null before use.
        WnnResult ret = null;
        if (mWlfHandle != 0L) {
            ret = nativeConvert(mWlfHandle, inputString, inputStringType);
        } else {
            ret = null;
        }
        return ret;
    }
    
    /**
     * Predict candidates following the selected candidate
     * 
     * @return object of WnnResult
     * @see <code>WnnResult</code>
     */
    public WnnResult predict(String inputString) {
        WnnResult ret = null;
        if (mWlfHandle != 0L) {
            ret = nativePredict(mWlfHandle, inputString);
        } else {
            ret = null;
        }
        return ret;
    }
    
    public void candidateSelected(int candidateSelectedIndex) {
        if (mWlfHandle != 0L) {
            nativeCandidateSelected(mWlfHandle, candidateSelectedIndex);
        }
    }

    /**
     * Clear learning for candidates
     */
    public void clearLearning() {
        if (mWlfHandle != 0L) {
            nativeClearLearning(mWlfHandle);
        }
    }
    
    /**
     * Clear all learned data in User dictionary 
     * 
     */
    public void clearUserDict() {
        if (mWlfHandle != 0L) {
            nativeClearUserDict(mWlfHandle);
        }
    }
    
    /**
     * Close the JNI object. 
     * If the instance of the class is destroyed, you should call this method to release the resource.
     */
    public void close() {
        if (mWlfHandle != 0L) {
            nativeClose(mWlfHandle);
            // Zeroing the handle makes close idempotent, so finalize after an explicit close does
            // not release the native object twice.
            mWlfHandle = 0L;
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        // This is a backstop for callers that never call close(); the native object stays alive
        // until it runs.
        close();
        super.finalize();
    }
    
    /**
     * Save updated learning data in memory on the disk.
     */
    public void saveLanguageData() {
        if (mWlfHandle != 0L) {
            nativeSaveLanguageData(mWlfHandle);
        }
    }

    /**
     * Gets the maximum input length
     * @return maximum input length
     */
    public static native int getMaxInputLength();
    /**
     * Convert Roman-text to Kana-text 
     * @param text input text
     * @param result converted string
    */
    public static native int romToKana(String text, StringBuilder result);
}
