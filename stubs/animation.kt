// Stand-in for the UI toolkit's animation: linear specs stepped in 16 ms frames, transitions timed by the composer's clock.
package animation

import interpolation.Interpolation
import runtime.Composer
import runtime.MutableState
import runtime.State

interface AnimationSpec<T> {
    val durationMillis: Int
    fun valueAt(playTime: Long, start: Float, end: Float): Float
}

/** Linear; `defaults and 2` gives delay 0. */
class TweenSpec<T>(private val duration: Int, delay: Int, easing: Any?, defaults: Int) : AnimationSpec<T> {
    private val delay = if ((defaults and 2) != 0) 0 else delay
    override val durationMillis get() = delay + duration
    /**
     * The easing argument is ignored; the toolkit's tween applies it, and its default easing is
     * not linear.
     */
    override fun valueAt(playTime: Long, start: Float, end: Float) =
        Interpolation.lerp(start, end, ((playTime - delay).toFloat() / duration).coerceIn(0f, 1f))
}

class SnapSpec<T>(private val delay: Int) : AnimationSpec<T> {
    override val durationMillis get() = delay
    override fun valueAt(playTime: Long, start: Float, end: Float) = if (playTime >= delay) end else start
}

object AnimationSpecs {
    fun tween(duration: Int, delay: Int, easing: Any?, defaults: Int) = TweenSpec<Float>(duration, delay, easing, defaults)
}

class AnimationState(var value: Float, velocity: Float)

object Animatable {
    /** Steps to the end of the spec in 16 ms frames, calling [block] after each. */
    suspend fun animateTo(
        state: AnimationState, targetValue: Float, spec: AnimationSpec<Float>,
        sequentialAnimation: Boolean?, block: (AnimationState) -> Unit, defaults: Int
    ) {
        val start = state.value
        var time = 0L
        do {
            time = minOf(time + 16, spec.durationMillis.toLong())
            state.value = spec.valueAt(time, start, targetValue)
            block(state)
        } while (time < spec.durationMillis)
    }
}

interface TransitionSegment<S> {
    fun initialState(): S
    fun targetState(): S
}

class Transition<S> private constructor(private var initial: S, private var target: S, private var start: Long) : TransitionSegment<S> {
    override fun initialState() = initial
    override fun targetState() = target

    fun animateFloat(spec: (TransitionSegment<S>, Composer, Int) -> Any, targetValueByState: (S) -> Float, composer: Composer): State<Float> {
        val picked = spec(this, composer, 0) as AnimationSpec<*>
        // Always runs from the initial state's target value, so an interrupted segment jumps back,
        // where the toolkit's transition continues from the value it had reached.
        return MutableState(picked.valueAt(composer.time - start, targetValueByState(initial), targetValueByState(target)))
    }

    companion object {
        /** Remembered; a new target starts a segment from the last target at the composer's time. */
        @Suppress("UNCHECKED_CAST")
        fun <S> update(target: S, composer: Composer): Transition<S> {
            var transition = composer.rememberedValue()
            if (transition == Composer.empty()) {
                transition = Transition(target, target, composer.time)
                composer.updateRememberedValue(transition)
            }
            transition as Transition<S>
            if (transition.target != target) {
                transition.initial = transition.target
                transition.target = target
                transition.start = composer.time
            }
            return transition
        }
    }
}
