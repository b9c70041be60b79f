package com.amazon.textinput.engine.iwnn;

/**
 * Every method checks the native handle. After close() sets it to zero, calls do nothing and
 * return the listed defaults: null, -1 or false.
 */
class WnnWrapperV2 {

  static final int WFC_INFO_OP_NORMAL=0;
  static final int WFC_INFO_OP_MIX=1;
  static final int WFC_INFO_OP_PARSE=2;

  static final int WFC_INPUT_TYPE_NORMAL=0;
  static final int WFC_INPUT_TYPE_COMPLETE_PRIORITY=2;
  static final int WFC_INPUT_TYPE_QUICK=3;

  /**
   * Native code receives this value through ordinal(), so reordering or inserting constants
   * changes what it gets. UNUSED is 0.
   */
  public enum Keyboard{
    UNUSED,
    JAPAN,
    TAIWAN,
    HONG_KONG
  };

  /**
   * Same fields as WnnWrapper.WnnResult, plus firstCandidateWithDelimiter.
   */
  static public class WnnResult {
    public String[] resultStrings;
    public String[] extraStrings;
    public String[] resultStrokes;
    public String[] extraStrokes;
    public String firstCandidateWithDelimiter;
    public int ret;
  }
    
  /** Handle of the JNI object */
  private long mWfcHandle;

  private static native long nativeInit(int keyboard);

  private static native WnnResult nativeConvert(long handle,
                                                String inputString,
                                                int inputStringType);
  private static native WnnResult nativePredict(long handle,
                                                String inputString);

  private static native int nativeCandidateSelected(long handle,
                                                    int candidateIndex);
  private static native void nativeUnlearnCandidate(long handle,
                                                    int candidateIndex);
  private static native void nativeSaveLanguageData(long handle);
  private static native int nativeLoadDictionary(long handle, byte[] dic_buf,
                                                 int original_dic,
                                                 int learned_dic);
  private static native boolean nativeSetActiveDictionary(long handle,
                                                          int dict_index);
  private static native void nativeSetLearning(long handle,
                                               boolean learning_enabled);
  private static native void nativeAddWordToUserDict(long handle,
                                                     String stroke,
                                                     String kanji);

  private static native void nativeClearLearning(long handle);

  private static native void nativeClearUserDict(long handle);

  private static native void nativeClose(long handle);

   /** Unlearn the specified candidate.
   *
   * @param candidateIndex	the index of the candidate to unlearn.
   *
   */
  public void unlearnCandidate(int candidateIndex) {
    // Ignored when closed, with no error reported.
    if (mWfcHandle != 0L) {
      nativeUnlearnCandidate(mWfcHandle, candidateIndex);
    }
  }
 /**
   * Loads an additional dictionary.
   * 
   * @param byteBuff : byte array of a binary dictionary.
   * @return  the native result, or -1 if the wrapper is closed
   */
  public int loadDictionary(byte[] byteBuff, int offset, int mode) {
    int ret = -1;
    if (mWfcHandle != 0L) {
      // Here offset is passed as the native original_dic and mode as learned_dic.
      ret = nativeLoadDictionary(mWfcHandle, byteBuff, offset, mode);
    }
    return ret;
  }

  public boolean setActiveDictionary(int dicset_index) {
    // false is returned when the wrapper is closed.
    boolean ret=false;
    if (mWfcHandle != 0L) {
      ret = nativeSetActiveDictionary(mWfcHandle,dicset_index);
    }
    return ret;
  }

  public void setLearning(boolean enabled) {
    if (mWfcHandle != 0L) {
      nativeSetLearning(mWfcHandle,enabled);
    }
  }

  public void addWordToUserDict(String stroke,
                                String kanji) {
    if (mWfcHandle != 0L) {
      nativeAddWordToUserDict(mWfcHandle,stroke,kanji);
    }
  }

  public int candidateSelected(int candidateIndex) {
    // -1 is returned when the wrapper is closed.
    int ret=-1;
    if (mWfcHandle != 0L) {
      ret = nativeCandidateSelected(mWfcHandle, candidateIndex);
    }
    return ret;
  }

    /**
     * Constructor.
     */
    public WnnWrapperV2(Keyboard keyboard) throws Exception {
        mWfcHandle = 0L;

        // Unlike WnnWrapper, there is no fallback library. A load failure is rethrown with the
        // original error's text.
        try {
            System.loadLibrary("WnnWrapper.AMAZON");
        } catch (UnsatisfiedLinkError e) {
            throw new UnsatisfiedLinkError("Cannot load native WnnWrapperV2 library: " + e.toString());
        }
        mWfcHandle = nativeInit(keyboard.ordinal());
        // A zero handle means native init failed, so the constructor throws rather than leave a
        // dead instance.
        if (mWfcHandle == 0L) { throw new Exception("WnnWrapperV2 Initialization Exception"); }
    }

    /**
     * Convert a kana-string to a list of candidates. 
     * 
     * @return object of WnnResult                
     * @see <code>WnnResult</code>
     */
  public WnnResult convert(String inputString, int inputStringType) {
    WnnResult ret = null;
    if (mWfcHandle != 0L) {
      ret = nativeConvert(mWfcHandle, inputString, inputStringType);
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
    if (mWfcHandle != 0L) {
      ret = nativePredict(mWfcHandle, inputString);
    } else {
      ret = null;
    }
    return ret;
  }
    
  /**
   * Clear learning for candidates
   */
  public void clearLearning() {
    if (mWfcHandle != 0L) {
      nativeClearLearning(mWfcHandle);
    }
  }
    
  /**
   * Clear all learned data in User dictionary 
   * 
   */
  public void clearUserDict() {
    if (mWfcHandle != 0L) {
      nativeClearUserDict(mWfcHandle);
    }
  }
    
  /**
   * Close the JNI object. 
   * If the instance of the class is destroyed, you should call this method to release the resource.
   */
  public void close() {
    if (mWfcHandle != 0L) {
      nativeClose(mWfcHandle);
      // Zeroing the handle makes close idempotent, so finalize after an explicit close does not
      // release the native object twice.
      mWfcHandle = 0L;
    }
  }
    
  @Override
  protected void finalize() throws Throwable {
    // This is a backstop for callers that never call close().
    close();
    super.finalize();
  }
    
  /**
   * Save updated learning data in memory on the disk.
   */
  public void saveLanguageData() {
    if (mWfcHandle != 0L) {
      nativeSaveLanguageData(mWfcHandle);
    }
  }

  /**
   * Gets the maximum input length
   * @return maximum input length
   */
  public static native int getMaxInputLength();
  /**
   * Gets the maximum number of candidates
   * @return maximum number of candidates
  */
  public static native int getMaxCandidates();
  /**
   * Convert Roman-text to Kana-text 
   * @param text input text
   * @param result converted string
   */
  public static native int romToKana(String text, StringBuilder result);
}
