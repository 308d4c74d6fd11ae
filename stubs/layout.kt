// Stand-in for the UI toolkit's layout: a box that lays its content out in its bounds, and size modifiers in pixels.
package layout

import runtime.Composer
import ui.Modifier
import ui.Node
import ui.with

class ContentScope(val maxWidth: Float, val maxHeight: Float, private val density: Float) {
    fun toPx(dp: Float) = dp * density
}

object ConstrainedBox {
    /**
     * contentAlignment and propagateMinConstraints are ignored here, unlike the toolkit's box, and
     * maxWidth and maxHeight come in pixels, not dp.
     */
    fun layout(
        modifier: Modifier, contentAlignment: Any?, propagateMinConstraints: Boolean,
        content: (ContentScope, Composer, Int) -> Unit, composer: Composer, changed: Int, defaults: Int
    ) {
        val outer = composer.bounds
        val b = Node(modifier, null, composer).bounds
        composer.bounds = b
        content(ContentScope(b[2] - b[0], b[3] - b[1], composer.density), composer, 0)
        composer.bounds = outer
    }
}

object SizeModifiers {
    fun fillMaxSize(modifier: Modifier?, fraction: Float, defaults: Int): Modifier {
        val f = if ((defaults and 1) != 0) 1f else fraction
        return modifier.with { b: FloatArray -> floatArrayOf(b[0], b[1], b[0] + (b[2] - b[0]) * f, b[1] + (b[3] - b[1]) * f) }
    }

    fun offset(modifier: Modifier?, x: Float, y: Float) =
        modifier.with { b: FloatArray -> floatArrayOf(b[0] + x, b[1] + y, b[2] + x, b[3] + y) }

    fun width(modifier: Modifier?, width: Float) = modifier.with { b: FloatArray -> floatArrayOf(b[0], b[1], b[0] + width, b[3]) }
}
