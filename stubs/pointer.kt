// Stand-in for the UI toolkit's pointer input.
package pointer

import geometry.Offset
import ui.Modifier
import ui.with

class PointerInputScope(val position: Offset)

class PointerInput(val block: suspend PointerInputScope.() -> Unit)

object PointerInputModifiers {
    /**
     * The key is ignored, unlike in the toolkit.
     */
    fun pointerInput(modifier: Modifier, key: Any?, block: suspend PointerInputScope.() -> Unit) = modifier.with(PointerInput(block))
}
