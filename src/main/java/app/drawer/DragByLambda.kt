package app.drawer

import animation.AnimationState
import gestures.DragScope
import kotlin.jvm.internal.Ref

internal class DragByLambda(private val scope: DragScope, private val last: Ref.FloatRef) : (AnimationState) -> Unit {

    /**
     * Drags by the step since the last value, so drags made between steps are kept.
     */
    override fun invoke(state: AnimationState) {
        scope.dragBy(state.value - last.element)
        last.element = state.value
    }
}
