/*
 * Adds clip overloads that accept a CharcoalShape, unwrapping its shape and passing it to the
 * Compose clip modifier.
 */
package com.amazon.charcoaldesign.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

fun Modifier.clip(shape: CharcoalShape) = clip(shape.shape)

fun CharcoalModifier.clip(shape: CharcoalShape) = CharcoalModifier(modifier.clip(shape.shape))
