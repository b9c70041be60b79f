/*
 * Fetches a signed archive over HTTPS into the app's files folder, then unpacks it into a folder
 * named by the given hash, accepting it only if every extracted entry is signed by a certificate
 * whose public key matches one of the supplied keys. start stores both handlers and runs the
 * download task on the thread pool. Its onPostExecute, on the main thread, launches the extract
 * task, whose onPostExecute deletes the archive and reports the folder. Every failure or
 * cancellation goes through onError, which deletes the partial folder and archive before calling
 * the error handler. An instance can run only once, since each AsyncTask executes once.
 */
package com.amazon.cloverleaf.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.cloverleaf.util.func.Result;
import com.amazon.cloverleaf.util.func.TaggedUnion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.net.ssl.HttpsURLConnection;

public class Downloader {
  private static final String TAG = "Cloverleaf_" + Downloader.class.getSimpleName();
  private static final String DOWNLOAD_PATH = "CloverleafDownloads";
  private static final String EXTRACT_PATH = "CloverleafContent";

  /**
   * Each failure kind is its own subclass; all but HTTPError are shared singletons, while
   * HTTPError is created per failure to carry the status code.
   */
  public static abstract class ErrorCode extends TaggedUnion<ErrorCode> {
    public static final class HTTPError extends ErrorCode { public final int Code; HTTPError(int code) { Code = code; }};

    public static final MalformedArgs MalformedArgs = new MalformedArgs();
    public static final class MalformedArgs extends ErrorCode {}

    public static final DownloadError DownloadError = new DownloadError();
    public static final class DownloadError extends ErrorCode {}

    public static final SignatureError SignatureError = new SignatureError();
    public static final class SignatureError extends ErrorCode {}

    public static final InvalidPublicKey InvalidPublicKey = new InvalidPublicKey();
    public static final class InvalidPublicKey extends ErrorCode {}

    public static final ExtractError ExtractError = new ExtractError();
    public static final class ExtractError extends ErrorCode {}

    public static final UnknownException UnknownException = new UnknownException();
    public static final class UnknownException extends ErrorCode {}

    public static final Canceled Canceled = new Canceled();
    public static final class Canceled extends ErrorCode {}
  }

  public interface ResultHandler {
    void onProgress(int progressPercent);
    void onResult(File path);
  }

  public interface ErrorHandler {
    void onError(ErrorCode code);
  }

  /**
   * Resolves to the files folder plus CloverleafDownloads, e.g. hash "ab12" gives
   * CloverleafDownloads/ab12.zip there.
   */
  private static File GetDownloadPath(Context ctx, String hash) {
    File dlDir = ctx.getFileStreamPath(DOWNLOAD_PATH);
    return new File(dlDir, hash + ".zip");
  }

  /**
   * File drops the trailing separator, so this is the folder CloverleafContent/<hash> under the
   * files folder.
   */
  private static File GetPackagePath(Context ctx, String hash) {
    File dir = ctx.getFileStreamPath(EXTRACT_PATH);
    return new File(dir, hash + File.separator);
  }

  private final URL mUrl;
  private final File mDownloadDest;
  private final File mExtractDest;
  private final PublicKey[] mPublicKeys;

  private ResultHandler mOnComplete;
  /**
   * Receives every error code, not only Canceled.
   */
  private ErrorHandler mOnCanceled;

  /**
   * Only computes paths; nothing on disk is touched until start.
   */
  public Downloader(URL url, String hash, Context ctx, PublicKey[] publicKeys) {
    mUrl = url;
    mPublicKeys = publicKeys;
    mDownloadDest = GetDownloadPath(ctx, hash);
    mExtractDest = GetPackagePath(ctx, hash);
  }

  private File getDownloadFile() { return mDownloadDest; }

  private File getExtractFolder() { return mExtractDest; }

  /**
   * Returns null when the content folder is missing or is not a directory, otherwise its children
   * accepted by the filter.
   */
  public static File[] ListPackages(Context ctx, FilenameFilter filter) {
    File dir = ctx.getFileStreamPath(EXTRACT_PATH);
    if (!dir.exists() || !dir.isDirectory())
      return null;
    return dir.listFiles(filter);
  }

  /**
   * Builds the same folder as GetPackagePath as a string with a trailing separator, so names can
   * be appended directly, e.g. packageId "p1" plus "scenes.fb" in getScenePath.
   */
  public static String getBasePath(Context ctx, String packageId) {
    return ctx.getFilesDir().getPath() + File.separator + EXTRACT_PATH +
               File.separator + packageId + File.separator;
  }

  public static String getScenePath(Context ctx, String packageId) {
    return getBasePath(ctx, packageId) + "scenes.fb";
  }

  /**
   * Checks only that the folder exists, so a folder still being filled by an extraction in
   * progress also counts.
   */
  public static boolean PackageExists(Context ctx, String packageId) {
    File packageDir = GetPackagePath(ctx, packageId);
    return packageDir.exists();
  }

  /**
   * Deletes depth-first, because a directory can only be removed once empty; if listFiles returns
   * null nothing is deleted.
   */
  private static void cleanDir(File dir) {
    File[] list = dir.listFiles();
    if (list != null) {
      for (File child : list) {
        if (child.isDirectory()) cleanDir(child);
        else child.delete();
      }

      dir.delete();
    }
  }

  private void cleanup() {
    cleanDir(getExtractFolder());
    getDownloadFile().delete();
  }

  /**
   * Runs on the main thread from onPostExecute or onCancelled and relies on start having set
   * mOnCanceled.
   */
  private void onError(ErrorCode err) {
    cleanup();
    mOnCanceled.onError(err);
  }

  private void extractAndVerify(File target) {
    mExtractTask.execute(target);
  }

  /**
   * While the download has not finished, cancels it; after that, cancels extraction instead.
   * Returns false when the chosen task can no longer be canceled.
   */
  public boolean cancel() {
    if (mDownloadTask.getStatus() != AsyncTask.Status.FINISHED)
      return mDownloadTask.cancel(true);
    return mExtractTask.cancel(true);
  }

  /**
   * Handlers are stored before execution so every callback finds them set.
   */
  public void start(ResultHandler onComplete, ErrorHandler onCanceled) {
    mOnComplete = onComplete;
    mOnCanceled = onCanceled;
    mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUrl);
  }

  private AsyncTask<URL, Integer, Result<File, ErrorCode>> mDownloadTask = new AsyncTask<URL, Integer, Result<File, ErrorCode>>() {

    @Override
    protected Result<File, ErrorCode> doInBackground(URL... args) {
      // start always passes exactly one URL; this guards any other count.
      if (args.length != 1) return Result.Err(ErrorCode.MalformedArgs);

      HttpsURLConnection connection = null;
      InputStream inputStream = null;

      URL source = args[0];
      try {
        connection = (HttpsURLConnection) source.openConnection();
        int responseCode = connection.getResponseCode();
        // Any status other than 200, e.g. 404, is reported with that code.
        if (responseCode != HttpsURLConnection.HTTP_OK)
          return Result.Err(new ErrorCode.HTTPError(connection.getResponseCode()));
        // Is -1 when the server sends no length; progress is then never published.
        int contentLength = connection.getContentLength();
        // make sure it exists before we try to create a stream in it
        getDownloadFile().getParentFile().mkdirs();
        inputStream = connection.getInputStream();
        try (OutputStream outputStream = new FileOutputStream(getDownloadFile())) {
          byte[] buffer = new byte[4096];
          long progress = 0;
          int bytes;
          while ((bytes = inputStream.read(buffer)) != -1) {
            // Checked once per 4096-byte chunk; once canceled, AsyncTask calls onCancelled instead
            // of onPostExecute, so this result is not delivered.
            if (isCancelled()) return Result.Err(ErrorCode.Canceled);
            progress += bytes;
            if (contentLength > 0) {
              // Multiplied as a long so large downloads do not overflow, e.g. 2048 of 8192 bytes
              // gives 25.
              int percent = (int)((progress * 100) / contentLength);
              publishProgress(percent);
            }

            outputStream.write(buffer, 0, bytes);
          }
        }
      } catch (IOException fail) {
        Log.e(TAG, "Unable to download " + source, fail);
        return Result.Err(ErrorCode.DownloadError);
      } catch (Exception ex) {
        Log.e(TAG, "Unknown Exception: ", ex);
        return Result.Err(ErrorCode.UnknownException);
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException fail) {
            Log.e(TAG, "Unable to download " + source, fail);
            return Result.Err(ErrorCode.DownloadError);
          } catch (Exception ex) {
            Log.e(TAG, "Unknown Exception: ", ex);
            return Result.Err(ErrorCode.UnknownException);
          } finally {
            connection.disconnect();
          }
        } else if (connection != null) {
          connection.disconnect();
        }
      }

      return Result.Ok(mDownloadDest);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      // Runs on the main thread, so the handler may touch the UI.
      mOnComplete.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Result<File, ErrorCode> result) {
      // Extraction starts only after a successful download, from the main thread as AsyncTask
      // requires.
      if (result.isOk())
        extractAndVerify(result.ok());
      else
        onError(result.err());
    }

    @Override
    protected void onCancelled() {
      onError(ErrorCode.Canceled);
    }
  };


  private AsyncTask<File, Integer, Result<File, ErrorCode>> mExtractTask = new AsyncTask<File, Integer, Result<File, ErrorCode>>() {
    @Override
    protected Result<File, ErrorCode> doInBackground(File... objects) {
      if (objects.length != 1) return Result.Err(ErrorCode.MalformedArgs);
      File source = objects[0];
      byte[] buffer = new byte[4096];
      JarFile jar;

      try {
        // With verification on, reading a tampered signed entry throws SecurityException, caught
        // below as SignatureError.
        jar = new JarFile(source, true); // verify the certs
      } catch (IOException ex) {
        Log.e(TAG, "Unable to extract file: " + ex.toString());
        return Result.Err(ErrorCode.ExtractError);
      } catch (SecurityException ex) {
        Log.e(TAG, "Signature failed: " + ex.toString());
        return Result.Err(ErrorCode.SignatureError);
      } catch (Exception ex) {
        Log.e(TAG, "Unknown Exception: " + ex.toString());
        return Result.Err(ErrorCode.UnknownException);
      }

      // Closes the jar however the block exits, including the early returns.
      try (JarFile deleteOnClose = jar) {
        Enumeration<JarEntry> fileEntries = jar.entries();
        while (!isCancelled() && fileEntries.hasMoreElements()) {
          JarEntry entry = fileEntries.nextElement();
          String entryName = entry.getName();
          // Signature files under META-INF are neither extracted nor checked.
          if (entryName.startsWith("META-INF"))
            continue;

          // For example, an entry named "../other/a" resolves to a sibling of the extract folder
          // and fails the prefix check below.
          File dest = new File(getExtractFolder().getPath() + File.separator + entry.getName());
          // reject entries that would land outside the extract folder
          if (!dest.getCanonicalPath().startsWith(getExtractFolder().getCanonicalPath() + File.separator))
            return Result.Err(ErrorCode.ExtractError);
          if (!entry.isDirectory()) {
            // make sure it exists because we're about to write a file out to it
            dest.getParentFile().mkdirs();

            try( InputStream inputStream = jar.getInputStream(entry);
                 OutputStream outputStream = new FileOutputStream(dest)) {
              int bytes;
              while ((bytes = inputStream.read(buffer)) != -1) {
                // Although this returns ExtractError, a canceled task reports through onCancelled,
                // so the handler sees Canceled.
                if (isCancelled())
                  return Result.Err(ErrorCode.ExtractError);

                outputStream.write(buffer, 0, bytes);
              }
            }

            // certificates are only available once the entry has been read fully
            Certificate[] certs = entry.getCertificates();
            // Rejecting unsigned entries means every extracted file must carry at least one
            // signer.
            if (certs == null || certs.length == 0) {
              Log.e(TAG, "Signature failed: unsigned entry " + entryName);
              return Result.Err(ErrorCode.SignatureError);
            }
            {
              // Every signer of an entry must match a supplied key; one unmatched certificate
              // rejects the whole package, and an empty key array rejects any signed entry.
              for(Certificate cert : certs) {
                boolean verified = false;

                for (PublicKey aKey : mPublicKeys) {
                  if (isCancelled()) return Result.Err(ErrorCode.ExtractError);
                  if (aKey.equals(cert.getPublicKey())) {
                    verified = true;
                    break;
                  }
                }

                if (!verified) {
                  return Result.Err(ErrorCode.InvalidPublicKey);
                }
              }
            }
          } else {
            // Directory entries only create the folder; file entries create their own parents too.
            dest.mkdirs();
          }
        }
      } catch (IOException ex) {
        Log.e(TAG, "Unable to extract file: " + ex.toString());
        return Result.Err(ErrorCode.ExtractError);
      } catch (SecurityException ex) {
        Log.e(TAG, "Signature failed: " + ex.toString());
        return Result.Err(ErrorCode.SignatureError);
      } catch (Exception ex) {
        Log.e(TAG, "Unknown Exception: " + ex.toString());
        return Result.Err(ErrorCode.UnknownException);
      }

      // Reached after all entries pass, or when cancellation ends the loop early; in that case
      // onCancelled runs instead of onPostExecute.
      return Result.Ok(mExtractDest);
    }

    @Override
    protected void onPostExecute(Result<File, ErrorCode> result) {
      // The archive is removed on both outcomes; on error, onError also removes the extract
      // folder.
      getDownloadFile().delete();
      if (result.isOk())
        mOnComplete.onResult(result.ok());
      else
        onError(result.err());
    }

    @Override
    protected void onCancelled() {
      // A canceled extraction leaves partly written files, which onError deletes along with the
      // archive.
      onError(ErrorCode.Canceled);
    }
  };
}
