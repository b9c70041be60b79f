/*
 * Sealed base holding a private Reference, shared by the metadata entity classes.
 */
package com.amazon.tv.launcher.data.model.entity

import com.amazon.tv.launcher.data.model.Reference

sealed class EntityMetadata(private val reference: Reference)
