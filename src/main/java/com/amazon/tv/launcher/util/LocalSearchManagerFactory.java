package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.R;
import com.amazon.tv.sics.ImageManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Creates local search managers by type name through reflection. On first use it loads each class
 * named in a string-array resource. Loading a class runs its static block, which registers the
 * class with registerManager under a type string. createLocalSearchManagers then looks up the
 * registered class, caches its (String, Context, ImageManager) constructor per type, and calls it
 * with the caller's arguments. Failures are reported and turned into a null result.
 */
public class LocalSearchManagerFactory {
    /**
     * Maps a type string to a manager class. A later registration for the same type replaces the
     * earlier one.
     */
    private final static Map<String, Class> sRegisteredManagers = new HashMap<String, Class>();

    /**
     * This must match the LocalSearchManager constructor, and the argument array passed to
     * createLocalSearchManagers must follow the same order.
     */
    private static final Class[] REPLICATE_CONSTRUCTOR_PARAMS = new Class[] { String.class,
            Context.class, ImageManager.class };
    private static final Map<String, Constructor<LocalSearchManager>> sLocalSearchManagerConstructors = 
            new HashMap<String, Constructor<LocalSearchManager>>(REPLICATE_CONSTRUCTOR_PARAMS.length);
    
    private final static String TAG = LocalSearchManagerFactory.class.getSimpleName();
    
    /**
     * Set once and never cleared, so the resource list is read at most once per process.
     */
    private static boolean sLocalSearchManagersLoaded = false;
    
    /**
     * Static utility, not instantiable
     */
    private LocalSearchManagerFactory() {};
    
    @SuppressWarnings("unchecked")
    private synchronized static void loadManagerClass(Context context) {
        if(!sLocalSearchManagersLoaded) {
            try {
                // The class names come from the search_async_tasks string array. Class.forName
                // runs static initializers, which is how the registrations happen.
                String[] classNames = context.getResources().getStringArray(R.array.search_async_tasks);
                for (String className : classNames) {
                    // Loading the class runs its static registration with this factory.
                    Class.forName(className);
                }

            } catch (ClassNotFoundException cnfe) {
                // The loop runs inside the try, so one missing class stops the loading of every
                // name after it in the array.
                UnhandledException.onException(TAG, new RuntimeException("Local Search class could not be loaded"));
            } finally {
                // Set in finally, so a failed load is not retried later; only the classes loaded
                // before the failure stay registered.
                sLocalSearchManagersLoaded = true;
            }
        }
    }
    
    /**
     * Returns the cached constructor for the type, or resolves and caches it on a miss.
     */
    private static Constructor<LocalSearchManager> getLocalSearchConstructor(String type, Class mgr) {
        Constructor<LocalSearchManager> replicateConstructor = sLocalSearchManagerConstructors.get(type);
        if(null == replicateConstructor) {
            replicateConstructor = initializeConstructor(type, mgr);
        }
        
        return replicateConstructor;
    }

    @SuppressWarnings("unchecked")
    private static Constructor<LocalSearchManager> initializeConstructor(String type, Class mgr) {
        Constructor<LocalSearchManager> constructor = null;
        // An unknown type reaches here with a null class and gets a null constructor, which is not
        // cached.
        if (null == mgr) {
            return constructor;
        }
        try {
            // getConstructor finds only a public constructor with exactly the (String, Context,
            // ImageManager) parameters.
            constructor = mgr.getConstructor(REPLICATE_CONSTRUCTOR_PARAMS);
            sLocalSearchManagerConstructors.put(type, constructor);
        } catch (NoSuchMethodException nsme) {
            // A class without the matching constructor is reported and yields null; nothing is
            // cached, so the lookup is tried again on the next call.
            UnhandledException.onException(
                    TAG, new RuntimeException("Could not create Constructor for Local Search Manager."));
        }
        
        return constructor;
    }
    
    /**
     * register a new local search managers
     * @param channelType
     * @param localSearchMgr
     */
    public static void registerManager(String channelType, Class localSearchMgr) {
        sRegisteredManagers.put(channelType, localSearchMgr);
    }
    
    /**
     * @param object constructor params for Local Search Manager's constructor
     * @return the created manager, or null if it could not be created
     */
    public static LocalSearchManager createLocalSearchManagers(Context ctxt, String type, Object[] object) {
        Class manager = getManager(type, ctxt);
        Constructor<LocalSearchManager> constructor = getLocalSearchConstructor(type, manager);

        LocalSearchManager mgr = null;
        try {
            // A null constructor (for example, an unregistered type) throws here and is caught, so
            // the method returns null. A wrong argument count or wrong argument types end the same
            // way.
            mgr = constructor.newInstance(object);
        } catch (Exception e) {
            UnhandledException.onException(
                    TAG, new RuntimeException("Could not create Local Search Manager. Not performing Local Search"));
        }
        
        return mgr;
    }
    
    private static Class getManager(String type, Context context) {
        loadManagerClass(context);
        
        return sRegisteredManagers.get(type);
    }

    /**
     * Supported Types
     * @param context
     * @return the registered types
     */
    public static Set<String> getTypes(Context context) {
        loadManagerClass(context);
        
        // Returns the map's live key view, which reflects any registrations made after this call.
        return sRegisteredManagers.keySet();
    }
}
