/*
 * Pairs a message type string with an optional payload of any type.
 */
package com.amazon.tv.launcher.navbar.viewmodel

data class NavBarSceneflowMessage(val type: String, val data: Any?)
