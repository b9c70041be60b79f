/*
 * Holds a cache's settings. Sizes, limits, context, threading model, resolvers and the pool-size
 * map are fixed at construction, while mode, log level, cache locations and indexes can be set
 * afterwards. It also maps a file identifier to its download cache file, using an MD5 hex digest
 * of the filename and version when no download filename is given. display logs every setting at
 * info level.
 */
package com.amazon.sics.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsConfig;
import com.amazon.sics.SchemeResolver;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsMode;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SicsConfig implements ISicsConfig {
  private static final String TAG = Tag.getTag (SicsConfig.class);
  private final Map<SicsMode, Integer> maxPoolSizeMap;

  private final String name;
  private final int dlCacheSize;
  private final int csrCacheSize;
  private final int aCacheSize;
  private final int maxWidth;
  private final int maxHeight;
  private SicsMode mode;
  private File dlCacheDir;
  private File csrCacheFile;
  private Iterable<?> indexes;
  private SicsLogLevel sicsLogLevel;
  private final Context context;
  private final ISicsThreadingModel threadModel;
  private final SicsTransactionErrorResolution transactionResolution;
  private final Set<SchemeResolver> schemeResolvers;
  private final FileIdentifiers.IFactory fileIdFactory;

  /**
   * The lookup table gives two-character lowercase hex for each byte value, for example 10 gives
   * "0a" and 255 gives "ff".
   */
  private static final String[] HEX_LOOKUP = new String[256];
  static {
    for (int i = 0; i < 256; ++i) {
     HEX_LOOKUP[i] = Integer.toHexString(i).length() == 1
              ? ("0" + Integer.toHexString(i))
              : Integer.toHexString(i);
    }
  }

  public SicsConfig (final String name, final int downloadCacheSize, final int csrCacheSize,
                     final int availableCacheSize, final int maxWidth, final int maxHeight,
                     final Context context,
                     final ISicsThreadingModel threadingModel,
                     final FileIdentifiers.IFactory fileIdFactory,
                     final SicsTransactionErrorResolution transactionResolution,
                     final Set<SchemeResolver> schemeResolvers,
                     final Map<SicsMode, Integer> maxPoolSizeMap) {
    // The defaults are Auto mode and Info log level, until the setters change them.
    this.mode = SicsMode.Auto;
    this.name = name;
    this.dlCacheSize = downloadCacheSize;
    this.csrCacheSize = csrCacheSize;
    this.aCacheSize = availableCacheSize;
    this.context = context;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.sicsLogLevel = SicsLogLevel.Info;
    this.threadModel = threadingModel;
    this.fileIdFactory = fileIdFactory;
    // The resolvers and the pool-size map are copied into unmodifiable wrappers, so later changes
    // to the caller's collections do not show through. A null argument makes the copy throw
    // NullPointerException.
    this.schemeResolvers = Collections.unmodifiableSet(new HashSet<>(schemeResolvers));
    this.maxPoolSizeMap = Collections.unmodifiableMap(new HashMap<>(maxPoolSizeMap));
    this.transactionResolution = transactionResolution;
  }

  /**
   * Generates a MD5 digest of input string
   * @param input String to create a digest from
   * @return MD5 hex digest of input, or the uri basename if MD5 is unavailable
   */
  private static String digestString(final String input) {
    StringBuilder outputBuff = new StringBuilder(32);
    try {
      // getBytes uses the platform's default charset. The mask maps each signed byte to 0 to 255,
      // for example -1 becomes 255, which gives "ff". The 16 digest bytes give 32 hex characters.
      byte[] bytes = MessageDigest.getInstance("MD5").digest(input.getBytes());
      for (byte b : bytes) {
       outputBuff.append(HEX_LOOKUP[b & 0xFF]);
      }
    } catch (NoSuchAlgorithmException exc) {
      Log.w("Utils", "MD5 algorithm not found. Using uri basename");
      return Uri.parse(input).getLastPathSegment();
    }
    return outputBuff.toString();
  }

  @Override
  public void display(){
    StringBuilder sb = new StringBuilder ();
    sb
    .append ("-------------------------\n")
    .append ("SICS Version                   : 1\n")
    .append ("SICS Cache Name                : " + getName ()+"\n")
    .append ("Image Maximum Height           : "+ getImageMaxHeight ()+"\n")
    .append ("Image Maximum Width            : "+getImageMaxWidth ()+"\n")
    .append ("Log Level                      : "+getLogLevel ()+"\n")
    .append ("Available Cache Size           : "+getACacheSize () +"\n")
    .append ("CSR Cache Size                 : "+getCsrCacheSize () +"\n")
    .append ("CSR File Name                  : "+getCsrCacheFile ().getAbsolutePath () +"\n")
    .append ("Downloaded Cache Size          : "+getDlCacheSize () +"\n")
    .append ("Download Cache Path            : "+getDlCacheDir ().getAbsolutePath ()+"\n")
    .append ("Requested Mode                 : "+getMode ()+"\n")
    .append ("Custom ThreadModel             : "+(null!=getThreadingModel ())+"\n")
    .append ("Custom FileIdentifier          : "+(null!=getFileIdentifierFactory ())+"\n")
    .append ("Transaction Error Resol.       : " +
        getTransactionErrorResolution()+"\n")
    .append ("Scheme Resolvers               : "+(0 != getSchemeResolvers().size())+"\n")
    .append ("Available Cache Max. Pool Size : " +this.maxPoolSizeMap.toString ()+"\n")
    .append ("-------------------------\n");
    Log.i (TAG, sb.toString ());
  }

  public int getACacheSize() {
    return this.aCacheSize;
  }

  @Override
  public Map<SicsMode, Integer> getAvailabeCacheMaxPoolSize(){
    return this.maxPoolSizeMap;
  }

  public Context getContext() {
    return this.context;
  }

  @Override
  public File getCsrCacheFile() {
    return this.csrCacheFile;
  }

  @Override
  public int getCsrCacheSize() {
    return this.csrCacheSize;
  }

  public File getDlCacheDir() {
    return this.dlCacheDir;
  }

  @Override
  public File getDlCacheFile(final IFileIdentifier identifier) {
    String name = identifier.getDlFilename ();
    // With no download filename, the name is the digest of the filename concatenated with the
    // version, for example "a.png" with version 3 gives the digest of "a.png3".
    if (name == null || name.length () == 0) {
      String basename = identifier.getFilename () + identifier.getVersion ();
      name = digestString(basename);
    }
    // A name that starts with '/' is taken as an absolute path; any other name is resolved inside
    // the download cache directory.
    if (name.charAt (0) == '/') {
      return new File (name);
    }
    return new File (this.dlCacheDir, name);
  }

  public int getDlCacheSize() {
    return this.dlCacheSize;
  }

  public FileIdentifiers.IFactory getFileIdentifierFactory() {
    return this.fileIdFactory;
  }

  public int getImageMaxHeight() {
    return this.maxHeight;
  }

  public int getImageMaxWidth() {
    return this.maxWidth;
  }

  public SicsLogLevel getLogLevel() {
    return this.sicsLogLevel;
  }

  public SicsMode getMode() {
    return this.mode;
  }

  public String getName() {
    return this.name;
  }

  public Set<SchemeResolver> getSchemeResolvers() {
    return this.schemeResolvers;
  }

  public ISicsThreadingModel getThreadingModel() {
    return this.threadModel;
  }

  @Override
  public SicsTransactionErrorResolution getTransactionErrorResolution() {
    return this.transactionResolution;
  }

  public void setCsrCacheFile(final File file) {
    ParamCheck.notNull (file);
    // Only the absolute-path form is stored, so a relative path is resolved against the working
    // directory at the time it is set.
    this.csrCacheFile = new File (file.getAbsolutePath());
  }

  public void setDlCacheDir(final File directory) {
    ParamCheck.notNull (directory);
    // The directory is stored in absolute form, like the CSR file, and getDlCacheFile resolves
    // relative download names against it.
    this.dlCacheDir = new File (directory.getAbsolutePath () );
  }

  /**
   * Passing null clears the indexes; anything else is copied into a new list, entry by entry.
   */
  public void setIndexedQueries(Iterable<?> indexes) {
    if (indexes == null) {
      this.indexes = null;
      return;
    }
    ArrayList<Object> list = new ArrayList<>();
    for (Object entry : indexes){
      // Only null entries are accepted; any other entry is of an unusable type
      if (entry != null) {
        throw new ClassCastException ();
      }
      list.add(null);
    }
    this.indexes = list ;
  }

  public void setLogLevel (final SicsLogLevel logLevel) {
    ParamCheck.notNull (logLevel);
    this.sicsLogLevel = logLevel;
  }

  /**
   * Unlike setLogLevel, this setter does not check its argument, so null is stored as given.
   */
  public void setMode(final SicsMode mode) {
    this.mode = mode;
  }
}
