/*
 * Declares two no-argument callbacks for when a service connection is established and when it is
 * lost.
 */
package com.amazon.tv.launcher.content

interface IConnectionListener {

    fun onServiceConnected()

    fun onServiceDisconnected()
}
