package com.amazon.cloverleaf.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.amazon.cloverleaf.util.SystemPropertyUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Reload handler for Scene Loaders
 *
 */
public class ReloadHandler extends BroadcastReceiver {

    private SceneLoader m_loader;
    private Context m_context;
    private ArrayList<WeakReference<IReloadable>> m_handlers =
            new ArrayList<WeakReference<IReloadable>>();

    /**
     * A handler is matched to a reload by getSource(). onReload receives the loader that has just
     * reloaded.
     */
    public interface IReloadable {
        void onReload(SceneLoader loader);

        String getSource();
    }

    public void destroy() {
        if (null != m_context) {
            // Cleared so that a second destroy, including the one from finalize, does not
            // unregister again.
            m_context.unregisterReceiver(this);
            m_context = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the receiver if this object is collected without destroy having been called.
        destroy();
        super.finalize();
    }

    public void initializeContext(Context context) {
        // Outside debug builds the receiver is never registered here.
        if (!SystemPropertyUtils.isDebugBuild()) {
            return;
        }

        // Remove previous context
        if (m_context != null) {
            // The receiver is unregistered first so it is never registered with two contexts at
            // once.
            m_context.unregisterReceiver(this);
        }

        m_context = context;

        // Register for Debug builds only
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amazon.cloverleaf.Reload");
        m_context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SystemPropertyUtils.isDebugBuild()) {
            Toast.makeText(
                            context,
                            "Unable to do Fast Preview in non-debug build!\nInstall a userdebug image.",
                            2000)
                    .show();
            return;
        }

        if (null != intent.getExtras() && null != intent.getExtras().get("name")) {
            // A broadcast without a "name" extra is ignored.
            String name = intent.getExtras().get("name").toString();
            String metaName = name;

            // If this is a fast preview intent, we might have a file name different than the
            // actual scene name
            if (intent.getExtras().containsKey("scene")) {
                // "scene" changes which handlers match, while "name" still selects the file that
                // is loaded.
                metaName = intent.getExtras().get("scene").toString();
            }

            boolean internal = intent.getExtras().getBoolean("internal");
            boolean success = false;
            boolean refresh = false;

            ArrayList<IReloadable> fast_preview_handlers = new ArrayList<IReloadable>();

            for (int i = 0; i < m_handlers.size(); i++) {
                WeakReference<IReloadable> reference = m_handlers.get(i);
                IReloadable handler = reference.get();

                // Clean up any elements that have been destroyed
                if (null == handler) {
                    // The entry is removed during an index loop, so i is stepped back to avoid
                    // skipping the element that shifts into place.
                    m_handlers.remove(i);
                    i--;
                    continue;
                }

                // Only refresh if we are trying to preview this scene
                String source = handler.getSource();
                // A handler whose source is null never matches.
                if (null != source && source.equals(metaName)) {
                    fast_preview_handlers.add(handler);
                    refresh = true;
                }
            }

            if (refresh) {
                // Reload scene itself
                if (!internal) {
                    String previewPath = "preview" + File.separator + name;
                    // A non-internal reload reads "preview/<name>" from the SD card. An internal
                    // reload loads the scene from the APK by name.
                    if (m_loader.loadFromSDCard(previewPath, context, name)) {
                        success = true;
                    } else {
                        success = false;
                        Toast.makeText(
                                        context,
                                        "Unable to load scene from SDCard, is READ_EXTERNAL_STORAGE enabled?",
                                        2000)
                                .show();
                    }
                } else {
                    success = m_loader.loadFromAPK(name, context);
                }

                // If reload successful, notify all handlers
                // of the change in the scene
                if (success) {

                    // getSource() is checked again at notify time, in reverse order of
                    // registration.
                    for (int i = (fast_preview_handlers.size() - 1); i >= 0; i--) {
                        IReloadable handler = fast_preview_handlers.get(i);
                        if (handler.getSource() != null && handler.getSource().equals(metaName)) {
                            handler.onReload(m_loader);
                        }
                    }
                }
            }
        }
    }

    /**
     * Register your view for reload
     *
     * @param handler View to register
     */
    public void registerHandler(IReloadable handler) {
        if (!SystemPropertyUtils.isDebugBuild()) {
            return;
        }

        for (WeakReference<IReloadable> reference : m_handlers) {
            // Handlers are compared by identity, so registering the same handler again has no
            // effect.
            if (reference.get() == handler) {
                return;
            }
        }

        m_handlers.add(new WeakReference<IReloadable>(handler));
    }

    /**
     * Sets the scene loader to be used to reload
     *
     * @param loader Loader to use
     */
    public void setSceneLoader(SceneLoader loader) {
        m_loader = loader;
    }

    /**
     * Unregister your view for reload if it is already registered.
     *
     * @param handler View to unregister.
     */
    public void unregisterHandler(IReloadable handler) {
        if (!SystemPropertyUtils.isDebugBuild()) {
            return;
        }

        // The list is walked backwards so that removing an entry does not shift indices not yet
        // visited.
        for (int i = m_handlers.size() - 1; i >= 0; i--) {
            if (m_handlers.get(i).get() == handler) {
                m_handlers.remove(i);
            }
        }
    }
}
