package app.drawer

import drawscope.DrawCalls
import drawscope.DrawScope
import drawscope.Fill

internal class ScrimDrawLambda(private val color: Long, private val fraction: () -> Float) : (DrawScope) -> Unit {

    /**
     * The fraction is read at draw time, so the scrim follows the offset between recompositions.
     */
    override fun invoke(scope: DrawScope) {
        DrawCalls.drawRoundRect(scope, color, 0L, scope.currentSize(), 0L, Fill, fraction(), null, 0, 0xC2, null)
    }
}
