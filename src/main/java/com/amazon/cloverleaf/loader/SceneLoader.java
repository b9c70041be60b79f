package com.amazon.cloverleaf.loader;

import Cloverleaf.Data.Scene;
import Cloverleaf.Data.SceneContext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.cloverleaf.remote.Downloader;
import com.amazon.cloverleaf.resource.ILRUCache;
import com.amazon.cloverleaf.resource.LRUBinding;
import com.amazon.cloverleaf.resource.RawResource;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.resource.ResourceCache.ResourceProvider;
import com.amazon.cloverleaf.util.CloverleafTraceUtils;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.SceneView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Loads scene files, binds their resources to caches, and provides access
 * to scene data.
 */
public class SceneLoader
{

  private static final String TAG = "Cloverleaf-SceneLoader";

  /**
   * Loads the scene.
   */
  public static final int LOAD_NO_FLAGS = 0x0;

  /**
   * Prevents loading a downloaded scene.
   */
  public static final int LOAD_SKIP_DOWNLOADED_ASSETS = 0x1;

  /**
   * Source of scene data.
   */
  private static class SceneSource
  {
    /**
     * Constructor.
     * @param source Source of scene data.
     * @param rootCache LRU cache to use.
     */
    public SceneSource(String source, ILRUCache rootCache)
    {
      mSource = source;
      // The cache is bound to the shared root cache under this source's name, so each source gets
      // its own binding.
      mCache = new ResourceCache(new LRUBinding(mSource, rootCache));
    }

    /**
     * Gets the resource cache.
     */
    public ResourceCache getResourceCache()
    {
      return mCache;
    }

    /**
     * Gets the source context.
     */
    public SceneContext getSceneContext()
    {
      return mContext;
    }

    /**
     * Gets the source name.
     */
    public String getSourceName()
    {
      return mSource;
    }

    /**
     * Resets the scene data.
     * @param context New scene data.
     * @param provider Backend resource provider.
     */
    public void reset(SceneContext context, ResourceProvider provider)
    {
      mContext = context;
      mCache.reset(context.resourceCollection(), provider);
    }

    private SceneContext mContext;
    private ResourceCache mCache;
    private String mSource;
  }

  /**
   * Result of a scene query.
   */
  public static class SceneResult
  {
    /**
     * Constructor.
     * @param sourceName Source name of the result.
     * @param scene A reference to the scene data.
     */
    public SceneResult(String sourceName, Scene scene)
    {
      SourceName = sourceName;
      Scene = scene;
    }

    /**
     * The source of the scene data.
     */
    public final String SourceName;
    /**
     * A reference to the scene data.
     */
    public final Scene Scene;
  }

  /**
   * Constructor.
   * @param rootCache LRU cache to use.
   */
  public SceneLoader(ILRUCache rootCache)
  {
    m_rootCache = rootCache;
  }

  /**
   * Initializes the reload handler.
   * @param context Android context.
   */
  private void initReloadHandler(Context context)
  {
    // The application context is passed in by every loader method, so the handler does not hold an
    // activity.
    m_reloadHandler.initializeContext(context);
    m_reloadHandler.setSceneLoader(this);
  }

  private boolean loadFromStream(InputStream stream, ResourceProvider provider,
    String sourceName)
  {
    try
    {
      CloverleafTraceUtils.traceBegin("SceneLoader.LoadFromStream", 1);
      final int READ_SIZE   = 4096;
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      byte[] buffer = new byte[READ_SIZE];
      try
      {
        while (true)
        {
          // Reads in fixed chunks until end of stream; a short read just writes fewer bytes.
          int readSize = stream.read(buffer, 0, READ_SIZE);
          if (readSize == -1)
          {
            break;
          }
          file.write(buffer, 0, readSize);
        }
      }
      catch (IOException exception)
      {
        // A read failure leaves any existing source with that name untouched. The stream is still
        // closed below, and the outer finally still ends the trace.
        return false;
      }
      finally
      {
        try
        {
          // Close errors are ignored so they cannot override the read result.
          stream.close();
        }
        catch (IOException exception)
        {
        }
      }

      // The context reads directly from the byte array, so the whole file stays in memory while
      // this source holds it.
      SceneContext context = SceneContext
        .getRootAsSceneContext(ByteBuffer.wrap(file.toByteArray()));
      // Static, so the counter sums bytes over every loader and every load, reloads of the same
      // source included.
      s_allocatedSceneSize += file.size();
      CloverleafTraceUtils.traceCounter("SceneData Size", s_allocatedSceneSize,
        3);

      // Reloading under an existing source name reuses that entry, so its place in m_sources, and
      // with it lookup precedence, stays the same.
      SceneSource source = null;
      for (SceneSource existingSource : m_sources)
      {
        if (existingSource.getSourceName().equals(sourceName))
        {
          source = existingSource;
          break;
        }
      }

      if (source == null)
      {
        source = new SceneSource(sourceName, m_rootCache);
        m_sources.add(source);
      }

      // Replaces the scene data and rebinds the cache in place; callers holding this source's
      // ResourceCache see the new data.
      source.reset(context, provider);
    }
    finally
    {
      CloverleafTraceUtils.traceEnd(1);
    }

    // False comes only from a read error; exceptions from parsing or binding pass through to the
    // caller.
    return true;
  }

  /**
   * Cancels pending image loads in all scene sources.
   */
  public void cancelPendingAsyncAssets()
  {
    for (SceneSource source : m_sources)
    {
      source.getResourceCache().cancelPendingImages();
    }
  }

  /**
   * Destroys the scene loader. Shuts down hot reloading.
   */
  public void destroy()
  {
    // Only hot reloading stops; sources and their caches stay loaded.
    m_reloadHandler.destroy();
  }

  /**
   * Tries to find a raw resource using the scene loader's resource cache.
   * @param uri URI of the resource to find.
   * @return The raw data for the resource, if found.
   */
  public Optional<RawResource> findRawResource(String uri)
  {
    // Unlike findScene, this walks sources oldest first, so for a URI present in several sources
    // the earliest added source answers.
    for (SceneSource source : m_sources)
    {
      Optional<RawResource> result = source.getResourceCache()
        .findRawResource(uri, source.getSourceName());
      if (result.isPresent())
      {
        return result;
      }
    }

    return Optional.empty();
  }

  /**
   * Tries to find a scene by name.
   * @param name Name of the scene to find.
   * @return Scene data, if found.
   */
  public SceneResult findScene(String name)
  {
    Scene scene = new Scene();
    // Sources are searched newest first, so a scene name defined in several files resolves to the
    // most recently added source. The single Scene accessor is refilled on each step and handed
    // out only on a match. Returns null when no source has the name.
    for (int index = m_sources.size() - 1; index >= 0; --index)
    {
      SceneSource source = m_sources.get(index);
      for (int sceneIndex = 0;
        sceneIndex < source.getSceneContext().scenesLength(); ++sceneIndex)
      {
        source.getSceneContext().scenes(scene, sceneIndex);
        if (name.equals(scene.name()))
        {
          return new SceneResult(source.getSourceName(), scene);
        }
      }
    }
    return null;
  }

  /**
   * Gets the name of the scene file.
   * @return The name of the scene file.
   */
  public String getFilename()
  {
    return m_filename;
  }

  /**
   * Gets the reload handler.
   * @return A reference to the internal reload handler.
   */
  public ReloadHandler getReloadHandler()
  {
    return m_reloadHandler;
  }

  /**
   * Gets the resource cache for a file.
   * @param fileName Source of the file's scene data.
   * @return A reference to the resource cache if found, null otherwise.
   */
  public ResourceCache getResourceCache(String fileName)
  {
    // Matches the exact source name given at load time; null if none was loaded under it.
    for (SceneSource source : m_sources)
    {
      if (source.getSourceName().equals(fileName))
      {
        return source.getResourceCache();
      }
    }
    return null;
  }

  /**
   * Gets a list of scenes found in the scene loader.
   * @return An array of scene data.
   */
  public Scene[] getScenes()
  {
    if (m_sources.size() == 0)
    {
      return new Scene[0];
    }

    // Only the first source added is listed; scenes from later sources are left out.
    SceneContext context = m_sources.get(0).getSceneContext();
    Scene[] result = new Scene[context.scenesLength()];
    for (int i = 0; i < context.scenesLength(); ++i)
    {
      result[i] = context.scenes(i);
    }

    return result;
  }

  /**
   * Instantiates a new scene.
   * @param sceneName Name of the scene to instantiate.
   * @param context Android context.
   * @return The SceneView if the scene was found, null otherwise.
   */
  public SceneView instanceView(String sceneName, Context context)
  {
    SceneView sceneView = new SceneView(context);
    if (!instanceView(sceneName, sceneView))
    {
      return null;
    }

    return sceneView;
  }

  /**
   * Instantiates a new scene, and places it in a view group.
   * @param sceneName Name of the scene to instantiate.
   * @param layout Scene container view group.
   * @return The SceneView if the scene was found, null otherwise.
   */
  public SceneView instanceView(String sceneName, ViewGroup layout)
  {
    SceneView sv = instanceView(sceneName, layout.getContext());
    if (sv == null)
    {
      return null;
    }
    // The SceneView's root view is what goes into the layout. Nothing is added when the scene is
    // missing.
    layout.addView(sv.getRootView());
    return sv;
  }

  /**
   * Instantiates a scene, and renders it into a region of a parent SceneView.
   * @param sceneName Name of the scene to instantiate.
   * @param view Parent SceneView.
   * @param region Name of the region to place this scene in the parent region.
   * @return The SceneView if the scene was found, null otherwise.
   */
  public SceneView instanceView(String sceneName, SceneView view, String region)
  {
    SceneView childView = instanceView(sceneName, view.getContext());
    view.attachView(childView, region);

    return childView;
  }

  /**
   * Instantiates a scene.
   * @param sceneName Name of the scene to instantiate.
   * @param view SceneView to instantiate the scene in.
   * @return True if the scene was found, false otherwise.
   */
  public boolean instanceView(String sceneName, SceneView view)
  {
    SceneResult result = findScene(sceneName);
    if (result == null)
    {
      return false;
    }

    // The assembler gets this loader and the source name so the instanced scene can find resources
    // in the matching source.
    view.getAssembler().instanceScene(result.Scene, this, result.SourceName, view);
    return true;
  }

  /**
   * Loads a scene file from the APK.
   * @param fileName Name of the scene file to load.
   * @param context Android context.
   * @return True if successful, false otherwise.
   */
  public boolean loadFromAPK(String fileName, Context context)
  {
    return loadFromAPK(fileName, context, LOAD_NO_FLAGS);
  }

  /**
   * Loads a scene file from the APK.
   * @param fileName Name of the scene file to load.
   * @param context Android context.
   * @param flags Flag to control loading behavior.
   * @return True if successful, false otherwise.
   */
  public boolean loadFromAPK(String fileName, Context context, int flags)
  {
    // Runs on every load, pointing the reload handler at this loader each time.
    initReloadHandler(context.getApplicationContext());

    // Scene file name is the base name with the .fb extension
    m_filename = new File(fileName).getName() + ".fb";

    // Create the resource provider. This can be either remote or in the APK
    ResourceProvider resourceProvider;
    InputStream scene;
    try
    {
      // A non-empty skin domain set in setAPKSkin selects the remote provider.
      if (!m_apkSkinDomain.equals(""))
      {
        RemoteResourceProvider apkProvider =
          new RemoteResourceProvider(m_apkSkinDomain, context);
        resourceProvider = apkProvider;
        scene = apkProvider.openSceneStream(m_filename);
      }
      else
      {
        resourceProvider =
          new APKResourceProvider(context.getAssets());
        scene = context.getAssets().open(m_filename);
      }
    }
    catch (IOException e)
    {
      // Fails before any scene data is read; the reload handler and m_filename have already been
      // updated.
      return false;
    }

    // The source is bound under the caller's fileName, not m_filename: "ui/home" reads "home.fb"
    // but registers as source "ui/home".
    return loadFromStream(scene, resourceProvider, fileName);
  }

  /**
   * Loads a scene file from the filesystem.
   * @param activityContext Android context
   * @param file Name of the scene file to load.
   * @param sourceName The source name to bind the file under.
   * @param flags Custom flags for the loading process.
   * @return True if the file was successfully read, and false otherwise.
   */
  public boolean loadFromPath(Context activityContext, File file,
    String sourceName, int flags)
  {
    Context context = activityContext.getApplicationContext();
    if (context != null)
    {
      initReloadHandler(context);
    }

    File downloadLocation = new File(Downloader
      .getScenePath(activityContext, sourceName));

    // A downloaded copy at the scene path takes priority over the given file unless
    // LOAD_SKIP_DOWNLOADED_ASSETS is set. With flags 0 and a download present, the downloaded file
    // is read and m_filename is its name.
    if ((flags & LOAD_SKIP_DOWNLOADED_ASSETS) != LOAD_SKIP_DOWNLOADED_ASSETS &&
      downloadLocation.exists())
    {
      m_filename = downloadLocation.getName();
      file = downloadLocation;
    }
    else
    {
      m_filename = file.getName();
    }

    FileInputStream scene;
    try
    {
      scene = new FileInputStream(file);
    }
    catch (FileNotFoundException e)
    {
      return false;
    }

    // Built from the file actually chosen above, so resources resolve next to the downloaded copy
    // when that copy was used.
    ResourceProvider backend = new FileResourceProvider(context, file);

    return loadFromStream(scene, backend, sourceName);
  }

  /**
   * Loads a scene file from private app storage.
   * @param activityContext Android context
   * @param sourceName The source name to bind the file under.
   * @return True if the file was successfully read, and false otherwise.
   */
  public boolean loadFromPrivateApp(Context activityContext, String sourceName)
  {
    return loadFromPrivateApp(activityContext, sourceName, LOAD_NO_FLAGS);
  }

  /**
   * Loads a scene file from private app storage.
   * @param activityContext Android context
   * @param sourceName The source name to bind the file under.
   * @param flags Flags to control loading behavior.
   * @return True if the file was successfully read, and false otherwise.
   */
  public boolean loadFromPrivateApp(Context activityContext, String sourceName,
    int flags)
  {
    Context context = activityContext.getApplicationContext();
    if (context != null)
    {
      initReloadHandler(context);
    }

    File file = new File(Downloader.getScenePath(activityContext, sourceName));
    // m_filename is updated before the existence check, so it changes even when this call returns
    // false.
    m_filename = file.getName();
    if (!file.exists())
    {
      return false;
    }

    FileInputStream scene;
    try
    {
      scene = new FileInputStream(file);
    }
    catch (FileNotFoundException e)
    {
      return false;
    }

    Log.d(TAG, "Loading scene: " + file.getAbsolutePath());
    ResourceProvider backend = new FileResourceProvider(context, file);
    return loadFromStream(scene, backend, sourceName);
  }

  /**
   * Loads a scene file from the SDCard.
   * @param fileName Name of the scene file to load.
   * @param context Android context.
   * @param sourceName The source name to bind the file under.
   * @return True if successful, false otherwise.
   */
  public boolean loadFromSDCard(String fileName, Context context,
    String sourceName)
  {
    return loadFromSDCard(fileName, context, sourceName, LOAD_NO_FLAGS);
  }

  /**
   * Loads a scene file from the SDCard.
   * @param fileName Name of the scene file to load.
   * @param activityContext Android context.
   * @param sourceName The source name to bind the file under.
   * @param flags Custom flags for the load operation.
   * @return True if successful, false otherwise.
   */
  @SuppressLint("SdCardPath")
  public boolean loadFromSDCard(String fileName, Context activityContext,
    String sourceName, int flags)
  {
    Context context = activityContext.getApplicationContext();
    initReloadHandler(context);

    // For example, "ui/home" becomes "/sdcard/ui/home.fb".
    File file = new File("/sdcard" + File.separator + fileName + ".fb");
    // Set before the existence check, as in loadFromPrivateApp.
    m_filename = file.getName();
    if (!file.exists())
    {
      return false;
    }

    FileInputStream scene;
    try
    {
      scene = new FileInputStream(file);
    }
    catch (FileNotFoundException e)
    {
      return false;
    }

    Log.d(TAG, "Loading scene: " + file.getAbsolutePath());
    ResourceProvider backend = new SDCardResourceProvider(context.getAssets());
    return loadFromStream(scene, backend, sourceName);
  }

  /**
   * Sets the skin domain. A non-empty domain makes loadFromAPK load scenes
   * through the remote resource provider.
   * @param domain The skin domain.
   */
  public void setAPKSkin(String domain)
  {
    m_apkSkinDomain = domain;
  }

  /**
   * Scene LRU cache.
   */
  private final ILRUCache m_rootCache;

  /**
   * Name of the loaded scene file.
   */
  private String m_filename;

  /**
   * Scene sources.
   */
  private ArrayList<SceneSource> m_sources = new ArrayList<>();

  /**
   * Domain for APK skin
   */
  private String m_apkSkinDomain = "";

  /**
   * Scene hot reload handler.
   */
  private final ReloadHandler m_reloadHandler = new ReloadHandler();

  /**
   * Allocated scene data.
   */
  private static int s_allocatedSceneSize;
}
