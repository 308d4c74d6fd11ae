/*
 * A suspending drag action that animates a drag state's offset to targetValue, and marks the
 * animation target and the running flag while it runs.
 */
package app.drawer

import animation.Animatable
import animation.AnimationSpec
import animation.AnimationState
import gestures.DragScope
import kotlin.jvm.internal.Ref

internal class AnimateFloatSuspendLambda(
    private val drawerState: DragState<Any>,
    private val targetValue: Float,
    private val animationSpec: AnimationSpec<Float>
) : suspend (DragScope) -> Unit {

    override suspend fun invoke(dragScope: DragScope) {
        // Seeded with the current offset and shared with DragByLambda, which receives each
        // animation step.
        val lastValue = Ref.FloatRef().apply {
            element = DragState.offsetState(drawerState).value
        }
        DragState.animationTargetState(drawerState).value = targetValue
        DragState.setAnimationRunning(drawerState, true)
        try {
            // Animates from the current offset to the target; each step is handed to the drag scope
            Animatable.animateTo(
                AnimationState(lastValue.element, 0.0f),
                targetValue,
                animationSpec,
                null,
                DragByLambda(dragScope, lastValue),
                4
            )
        } finally {
            // This runs in finally, so the target and the running flag are cleared even when the
            // animation is cancelled or throws.
            DragState.animationTargetState(drawerState).value = null
            DragState.setAnimationRunning(drawerState, false)
        }
    }
}
