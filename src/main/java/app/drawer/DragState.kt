package app.drawer

import animation.AnimationSpec
import gestures.DragScope
import runtime.MutableState
import kotlin.math.abs

/**
 * An offset that moves between anchors, each standing for a value of [T].
 */
open class DragState<T>(initialValue: T, val confirmStateChange: (T) -> Boolean) : DragScope {

    private val offsetState = MutableState(0f)
    private val animationTargetState = MutableState<Float?>(null)
    private var anchors = emptyMap<Float, T>()

    var currentValue = initialValue
        private set

    var isAnimationRunning = false
        private set

    val offset: Float get() = offsetState.value

    val targetValue: T get() = animationTargetState.value?.let { anchors[it] } ?: currentValue

    /** The first anchors put the offset at the current value's anchor. */
    fun updateAnchors(anchors: Map<Float, T>) {
        if (this.anchors.isEmpty()) offsetState.value = anchors.keys.first { anchors[it] == currentValue }
        this.anchors = anchors
    }

    override fun dragBy(pixels: Float) {
        offsetState.value = (offset + pixels).coerceIn(anchors.keys.min(), anchors.keys.max())
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun animateTo(value: T, spec: AnimationSpec<Float>) {
        AnimateFloatSuspendLambda((this as Any) as DragState<Any>, anchors.keys.first { anchors[it] == value }, spec).invoke(this)
        currentValue = value
    }

    /**
     * A fling goes to the nearest anchor on its side, a plain release to the nearest one; a value that
     * [confirmStateChange] refuses goes back to the current value.
     */
    suspend fun settle(velocity: Float, spec: AnimationSpec<Float>) {
        val anchor = anchors.keys.filter { (it - offset) * velocity >= 0 }.minBy { abs(it - offset) }
        val value = anchors.getValue(anchor)
        animateTo(if (confirmStateChange(value)) value else currentValue, spec)
    }

    companion object {
        fun offsetState(state: DragState<*>) = state.offsetState
        fun animationTargetState(state: DragState<*>) = state.animationTargetState
        fun setAnimationRunning(state: DragState<*>, running: Boolean) { state.isAnimationRunning = running }
    }
}
