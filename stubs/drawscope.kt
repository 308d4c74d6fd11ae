// Stand-in for the UI toolkit's draw scope: round rects and paths painted with Java2D.
package drawscope

import geometry.Offsets
import geometry.Size
import geometry.Sizes
import graphics.Path
import java.awt.BasicStroke
import java.awt.Graphics2D
import java.awt.geom.Path2D
import java.awt.geom.RoundRectangle2D
import kotlin.math.roundToInt

class DrawScope(val graphics: Graphics2D, private val width: Float, private val height: Float, private val density: Float) {
    fun toPx(dp: Float) = dp * density
    fun currentSize() = Sizes.size(width, height)
}

interface DrawStyle

object Fill : DrawStyle

/** Caps as Java2D numbers them: 0 butt, 1 round, 2 square; `defaults and 4` gives butt. */
class Stroke(val width: Float, miter: Float, cap: Int, join: Int, pathEffect: Any?, defaults: Int) : DrawStyle {
    val cap = if ((defaults and 4) != 0) 0 else cap
}

/** Bits of `defaults` count the parameters after the scope. */
object DrawCalls {
    fun drawRoundRect(
        scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle,
        alpha: Float, colorFilter: Any?, blendMode: Int, defaults: Int, marker: Any?
    ) {
        val at = if ((defaults and 2) != 0) 0L else topLeft
        val shape = RoundRectangle2D.Float(
            Offsets.x(at), Offsets.y(at), Size.width(size), Size.height(size),
            2 * Offsets.x(cornerRadius), 2 * Offsets.y(cornerRadius)
        )
        // colorFilter and blendMode are ignored here, while the toolkit applies them.
        paint(scope, color, if ((defaults and 32) != 0) 1f else alpha, style, shape)
    }

    fun drawPath(
        scope: DrawScope, path: Path, color: Long, alpha: Float, style: DrawStyle,
        colorFilter: Any?, blendMode: Int, defaults: Int, marker: Any?
    ) {
        val shape = Path2D.Float()
        for (p in path.points) if (p[2] != 0f) shape.moveTo(p[0], p[1]) else shape.lineTo(p[0], p[1])
        paint(scope, color, if ((defaults and 4) != 0) 1f else alpha, style, shape)
    }

    private fun paint(scope: DrawScope, color: Long, alpha: Float, style: DrawStyle, shape: java.awt.Shape) {
        val g = scope.graphics
        val c = java.awt.Color(color.toInt(), true)
        g.color = java.awt.Color(c.red, c.green, c.blue, (c.alpha * alpha.coerceIn(0f, 1f)).roundToInt())
        if (style is Stroke) {
            // The stroke's join and miter are ignored and every stroke joins with a miter; the
            // toolkit uses the join it is given.
            g.stroke = BasicStroke(style.width, style.cap, BasicStroke.JOIN_MITER)
            g.draw(shape)
        } else g.fill(shape)
    }
}
