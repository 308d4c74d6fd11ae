/*
 * A pointer-input block that waits for taps and calls onClose on each one. ActionInvokeLambda
 * wraps onClose so the tap offset is dropped.
 */
package app.drawer

import gestures.TapGestures
import pointer.PointerInputScope

internal class CloseDrawerSuspendLambda(private val onClose: () -> Unit) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        TapGestures.detectTapGestures(
            scope,
            null,
            null,
            null,
            ActionInvokeLambda(onClose),
            7
        )
    }
}
