/*
 * Draws a checkbox frame and a check mark into a DrawScope from state-held colors and fractions,
 * reusing the path objects in CheckPathCache on each call. The box is filled and, when the border
 * color differs, also stroked. Then the check path is rebuilt, trimmed to the progress fraction
 * and stroked.
 */
package app.drawer

import drawscope.DrawCalls
import drawscope.DrawScope
import drawscope.Fill
import drawscope.Stroke
import geometry.CornerRadii
import geometry.Offsets
import geometry.Size
import geometry.Sizes
import graphics.Color
import interpolation.Interpolation
import runtime.State
import kotlin.math.floor
import kotlin.math.max

internal class PathDrawer(private val cache: CheckPathCache, private val boxColorState: State<Color>, private val borderColorState: State<Color>, private val checkColorState: State<Color>, private val progressFraction: State<Float>, private val crossFadeFraction: State<Float>) : (DrawScope) -> Unit {

    override fun invoke(canvasContext: DrawScope) {
        // Whole-pixel stroke width; it sets the inset, the border offset and the check stroke.
        val strokeWidth = floor(canvasContext.toPx(Checkbox.strokeWidth()))

        val boxColor = boxColorState.value.packed()
        val borderColor = borderColorState.value.packed()
        val radius = canvasContext.toPx(Checkbox.radius())
        val halfStroke = strokeWidth / 2.0f
        val borderStroke = Stroke(strokeWidth, 0f, 0, 0, null, 30)
        // Only the width is read, and the box is drawn as a square of that side.
        val boxSize = Size.width(canvasContext.currentSize())
        val insetOffset = Offsets.offset(strokeWidth, strokeWidth)
        val innerSize = boxSize - 2 * strokeWidth

        val fullCornerRadius = CornerRadii.cornerRadius(radius, 0f, 2)

        // Equal colors need one fill over the full square. Otherwise, with side 20 and stroke 2,
        // the fill sits at (2,2) with side 16 and a radius reduced by 2 but not below 0. The
        // border is stroked at (1,1) with side 18 and radius minus 1.
        if (Color.valuesEqual(boxColor, borderColor)) {
            DrawCalls.drawRoundRect(canvasContext, boxColor, 0L, Sizes.size(boxSize, boxSize), fullCornerRadius, Fill, 0.0f, null, 0, 226, null)
        } else {
            DrawCalls.drawRoundRect(canvasContext, boxColor, insetOffset, Sizes.size(innerSize, innerSize), CornerRadii.cornerRadius(max(0.0f, radius - strokeWidth), 0.0f, 2), Fill, 0.0f, null, 0, 0xE0, null)
            DrawCalls.drawRoundRect(canvasContext, borderColor, Offsets.offset(halfStroke, halfStroke), Sizes.size(boxSize - strokeWidth, boxSize - strokeWidth), CornerRadii.cornerRadius(radius - halfStroke, 0f, 2), borderStroke, 0.0f, null, 0, 0xE0, null)
        }

        val checkColor = checkColorState.value.packed()
        val checkProgress = progressFraction.value
        val crossFade = crossFadeFraction.value

        val checkStroke = Stroke(strokeWidth, 0f, 2, 0, null, 26)
        val checkSize = Size.width(canvasContext.currentSize())

        // crossFade 0 gives the points (0.2,0.5), (0.4,0.7) and (0.8,0.3) of the side, a check
        // mark. crossFade 1 puts all three at y 0.5, a horizontal dash.
        val middleX = Interpolation.lerp(0.4f, 0.5f, crossFade)
        val middleY = Interpolation.lerp(0.7f, 0.5f, crossFade)
        val startY = Interpolation.lerp(0.5f, 0.5f, crossFade)
        val endY = Interpolation.lerp(0.3f, 0.5f, crossFade)
        // Check mark of two segments, trimmed to the current progress before drawing
        cache.checkPath().reset()
        cache.checkPath().moveTo(0.2f * checkSize, startY * checkSize)
        cache.checkPath().lineTo(middleX * checkSize, middleY * checkSize)
        cache.checkPath().lineTo(0.8f * checkSize, checkSize * endY)
        cache.pathMeasure().setPath(cache.checkPath(), false)
        cache.pathToDraw().reset()
        // Keeps only the leading progress share of the path length; progress 0.5 on a length of 30
        // keeps the first 15.
        cache.pathMeasure().getSegment(0.0f, cache.pathMeasure().length() * checkProgress, cache.pathToDraw(), true)
        DrawCalls.drawPath(canvasContext, cache.pathToDraw(), checkColor, 0.0f, checkStroke, null, 0, 52, null)
    }
}
