// Stand-in for the UI toolkit's gestures: drags and taps as the host hands them.
package gestures

import geometry.Offset
import pointer.PointerInputScope
import ui.Modifier
import ui.with

interface DragScope { fun dragBy(pixels: Float) }

class Draggable(val state: DragScope, val enabled: Boolean, val onDragStopped: suspend (Float) -> Unit)

object Draggables {
    fun draggable(modifier: Modifier?, state: DragScope, enabled: Boolean, onDragStopped: suspend (Float) -> Unit) =
        modifier.with(Draggable(state, enabled, onDragStopped))
}

object TapGestures {
    /** Each pointer event the host hands is a tap. */
    suspend fun detectTapGestures(scope: PointerInputScope, onDoubleTap: Any?, onLongPress: Any?, onPress: Any?, onTap: ((Offset) -> Unit)?, defaults: Int) {
        onTap?.invoke(scope.position)
    }
}
