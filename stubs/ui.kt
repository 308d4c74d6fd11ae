// Stand-in for the UI toolkit's host: modifiers, laid-out nodes and a window painted with Java2D.
package ui

import drawscope.DrawScope
import geometry.Offset
import gestures.Draggable
import kotlinx.coroutines.runBlocking
import pointer.PointerInput
import pointer.PointerInputScope
import runtime.Composer
import semantics.Semantics
import java.awt.RenderingHints
import java.awt.image.BufferedImage

interface Modifier {
    val elements: List<Any>
    fun then(other: Modifier): Modifier = Chain(elements + other.elements)
    companion object : Modifier { override val elements = emptyList<Any>() }
}

private class Chain(override val elements: List<Any>) : Modifier

/** Appends [element]; a `(FloatArray) -> FloatArray` element maps the l, t, r, b bounds. */
fun Modifier?.with(element: Any): Modifier = Chain((this ?: Modifier).elements + element)

class Node(modifier: Modifier, val onDraw: ((DrawScope) -> Unit)?, composer: Composer) {
    val elements = modifier.elements
    @Suppress("UNCHECKED_CAST")
    val bounds = elements.fold(composer.bounds) { b, e -> if (e is Function1<*, *>) (e as (FloatArray) -> FloatArray)(b) else b }

    init { composer.rememberedValue(); composer.updateRememberedValue(this) }

    fun contains(x: Float, y: Float) = x >= bounds[0] && x < bounds[2] && y >= bounds[1] && y < bounds[3]
}

class Host(val width: Int, val height: Int, density: Float = 1f, restored: Map<String, Any?> = emptyMap()) {
    val composer = Composer(restored, density)

    fun setContent(content: (Composer, Int) -> Unit) {
        composer.bounds = floatArrayOf(0f, 0f, width.toFloat(), height.toFloat())
        composer.compose(content)
    }

    fun frame(millis: Long = 16) { composer.time += millis; composer.recompose() }

    private fun nodes() = composer.slots().filterIsInstance<Node>()

    fun render(): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        for (node in nodes()) node.onDraw?.let {
            val b = node.bounds
            val graphics = g.create() as java.awt.Graphics2D
            graphics.translate(b[0].toDouble(), b[1].toDouble())
            it(DrawScope(graphics, b[2] - b[0], b[3] - b[1], composer.density))
        }
        return image
    }

    /** The topmost node under the point takes the tap when it has pointer input. */
    fun tap(x: Float, y: Float): Boolean {
        val node = nodes().lastOrNull { it.contains(x, y) } ?: return false
        val blocks = node.elements.filterIsInstance<PointerInput>()
        if (blocks.isEmpty()) return false
        // Each block runs once with only the tap position, unlike the toolkit's pointer blocks,
        // which await a stream of pointer events.
        runBlocking { for (input in blocks) input.block(PointerInputScope(Offset(x, y))) }
        frame()
        return true
    }

    fun drag(x: Float, y: Float, dx: Float, velocity: Float): Boolean {
        val drag = nodes().filter { it.contains(x, y) }.flatMap { it.elements }
            .lastOrNull { it is Draggable && it.enabled } as Draggable? ?: return false
        drag.state.dragBy(dx)
        runBlocking { drag.onDragStopped(velocity) }
        frame()
        return true
    }

    fun semantics(): List<Map<String, Any?>> = nodes().flatMap { it.elements }.filterIsInstance<Semantics>()
        .map { mutableMapOf<String, Any?>().also(it.properties) }

    fun save(): Map<String, Any?> = composer.savers.mapValues { it.value() }
}
