/*
 * Defines the payloads sent to the native service and the opcodes that select each operation;
 * NativeServiceApiImpl pairs one operation with one payload in NativeCallData.
 */
package com.amazon.tv.devicecontrol.api.native_

import com.amazon.tv.devicecontrol.nativeapi.NativeIpcOperation

class NativeModels {

    /**
     * Native operations with their IPC opcodes
     */
    enum class NativeOperation(override val opcode: Int) : NativeIpcOperation {
        TriggerRemoteSync(24),
        GetAllPreferences(25),
        SetPreference(26),
        ControlEquipment(28)
    }

    data class Preference(private val key: String, private val value: String)

    /**
     * Every field defaults to null, so a request sets only the fields its command needs; the
     * fields are private, so they can be filled only at construction.
     */
    data class ControlRequest(
        private val id: Int? = null,
        private val source: String? = null,
        private val stateTypeId: Int? = null,
        private val ingressType: String? = null,
        private val iface: String? = null,
        private val action: String? = null,
        private val payload: String? = null,
        private val variableDescriptor: String? = null,
        private val chrEndpointId: String? = null
    )
}
