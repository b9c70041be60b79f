/*
 * Names an IPC operation; opcode is the binder transaction code.
 */
package com.amazon.tv.devicecontrol.nativeapi

interface NativeIpcOperation {
    val opcode: Int
    val name: String
}
