/*
 * Draws the content first and then, only while the focus state is true, a rounded border on top of
 * it. When animation is on, the gradient shader is rotated about the centre of the drawing area by
 * the current angle. The focus flag, animation flag and angle are all read on each call, so each
 * frame shows their latest values. The one shared Matrix is reset and reused on every frame.
 */
package com.amazon.tv.launcher.grid.ui

import android.graphics.LinearGradient
import android.graphics.Matrix
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the content and, while focused, a border whose gradient rotates when animation is enabled.
 */
class BorderDrawBlock(
    private val isFocused: State<Boolean>,
    private val matrix: Matrix,
    private val shouldAnimate: MutableState<Boolean>,
    private val degree: Animatable<Float, AnimationVector1D>,
    private val shader: LinearGradient,
    private val borderBrush: ShaderBrush,
    private val borderStroke: Stroke,
    private val borderOffset: Offset,
    private val borderCornerRadius: Float,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // The content is drawn first so that the border is painted over it.
        drawScope.drawContent()

        if (isFocused.value) {
            // Resetting clears the previous frame's rotation. When animation is off, the matrix is
            // not passed to the shader, so the shader keeps the local matrix it last received.
            matrix.reset()
            if (shouldAnimate.value) {
                // The pivot is the centre of the drawing area. For example, a 200×100 area rotates
                // about (100, 50).
                matrix.setRotate(degree.value, drawScope.size.width / 2, drawScope.size.height / 2)
                shader.setLocalMatrix(matrix)
            }

            drawScope.drawBorder(
                borderBrush = borderBrush,
                borderStroke = borderStroke,
                outerBoxTopStart = borderOffset,
                borderCornerRadius = borderCornerRadius,
            )
        }
    }
}
