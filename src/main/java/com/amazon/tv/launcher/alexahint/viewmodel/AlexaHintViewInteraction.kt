/*
 * Defines the view events the Alexa hint view model reacts to, all passed through the
 * MyViewInteraction interface: a hint was shown, a new hint context is available to fetch for, and
 * requests to restart or stop the hint animation. Each event writes its own value equality on its
 * single field, so two events with equal payloads compare and hash alike.
 */
package com.amazon.tv.launcher.alexahint.viewmodel

import com.amazon.tv.launcher.alexahint.HintFetchData
import com.amazon.tv.launcher.settings.MyViewInteraction

sealed class AlexaHintViewInteraction : MyViewInteraction {
    /**
     * Equal when the wrapped HintItem is equal. toString prints only the hint's index, not its
     * text.
     */
    class HintShown(val hint: HintItem) : AlexaHintViewInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HintShown) return false
            if (hint != other.hint) return false

            return true
        }

        override fun hashCode(): Int {
            return hint.hashCode()
        }

        override fun toString(): String {
            return "HintShown(hintIndex=${hint.index})"
        }
    }

    class HintContextChanged(val hintFetchData: HintFetchData) : AlexaHintViewInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HintContextChanged) return false
            if (hintFetchData != other.hintFetchData) return false

            return true
        }

        override fun hashCode(): Int {
            return hintFetchData.hashCode()
        }

        override fun toString(): String {
            // Prints only the class name of the fetch data and, for ListFetchData, the number of
            // hints rather than their contents.
            return if (hintFetchData is HintFetchData.ListFetchData) {
                "HintContextChanged(hintFetchData=${hintFetchData::class.java.simpleName}, size=${(hintFetchData as HintFetchData.ListFetchData).hints.size})"
            } else {
                "HintContextChanged(hintFetchData=${hintFetchData::class.java.simpleName})"
            }
        }
    }

    /**
     * message is optional. The view model checks it against its ignore sets, and a null message is
     * never ignored. Null hashes to 0.
     */
    class ResetAnimation(val message: String? = null) : AlexaHintViewInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResetAnimation) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ResetAnimation(message=$message)"
        }
    }

    /**
     * Same shape as ResetAnimation. When not ignored it always turns the animation off, rather
     * than re-checking whether hints are enabled.
     */
    class DisableAnimation(val message: String? = null) : AlexaHintViewInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisableAnimation) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DisableAnimation(message=$message)"
        }
    }
}
