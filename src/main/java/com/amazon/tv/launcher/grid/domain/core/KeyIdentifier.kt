/*
 * Any implementing type must supply one read-only string key.
 */
package com.amazon.tv.launcher.grid.domain.core

interface KeyIdentifier {
    val key: String
}
