package com.amazon.bindertransactlistener

import android.os.Binder
import android.util.Log

import com.amazon.tv.sysappsinternal.SystemPropertyUtil

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Class responsible for enabling a system-wide Binder transaction listener that can
 * identify slow binder calls across development and production devices.
 * The behavior of this listener is highly configurable via [BinderTransactConfig].
 *
 * The listener is only installed when the `persist.ftv.binderTransactListener` property is set.
 *
 */

class BinderTransactListener(
        private val binderTransactConfig: BinderTransactConfig
) {
    private var implementation: Any? = null
    private var invocationHandler: InterfaceInvocationHandler? = null
    private var installed = false

    init {
        try {
            // This call may throw if the framework lacks the listener interface
            val listenerClass = Class.forName(ProxyTransactListenerName)
            val invocationHandler = InterfaceInvocationHandler(binderTransactConfig)
            implementation = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), invocationHandler)
            this.invocationHandler = invocationHandler
        } catch (e: Exception) {
            Log.w(TAG, "Failed to create the listener proxy. Has the framework changed?")
            installed = true
        }
    }

    /**
     * Installs the given transaction listener once.
     * Ensures idempotent behavior.
     */
    private fun installInternal(listener: Any?): Boolean {
        if (installed) {
            Log.w(TAG, "Listener already installed. Ensure you're only calling this method once as part of startup.")
            return false
        }

        try {
            val getDeclaredMethod: Method = Class::class.java.getDeclaredMethod(
                    "getMethod", String::class.java, arrayOf<Class<*>>().javaClass
            )
            val setProxyTransactionListener = getDeclaredMethod.invoke(
                    Binder::class.java, "setProxyTransactListener", arrayOf(Class.forName(ProxyTransactListenerName))
            ) as Method
            setProxyTransactionListener.invoke(null, listener)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to install the Binder listener")
            return false
        }
        Log.i(TAG, "Successfully installed the Binder listener")
        installed = true
        return true
    }

    /**
     * Registers the Binder transaction listener globally, enabling slow-RPC detection.
     */
    fun install(): Boolean {
        return installInternal(implementation)
    }

    companion object {
        val TAG = Util.safeTag(BinderTransactListener::class.java.simpleName)
        /**
         * Convenience static call to start the listener with default configuration.
         */
        @JvmStatic
        fun installListener(): Boolean {
            return installListener(BinderTransactConfig())
        }

        /**
         * Factory method that installs a BinderTransactListener only if the property
         * `persist.ftv.binderTransactListener` is set to true.
         *
         * @param binderTransactConfig The configuration used to customize listener behavior.
         * @return true if the listener was installed; false otherwise.
         */
        fun installListener(binderTransactConfig: BinderTransactConfig): Boolean {
            if (SystemPropertyUtil.getBooleanProperty("persist.ftv.binderTransactListener", false)) {
                return BinderTransactListener(binderTransactConfig).install()
            }
            Log.i(TAG, "BinderTransactListener is disabled")
            return false
        }

        private const val ProxyTransactListenerName = "android.os.Binder\$ProxyTransactListener"
    }

}
