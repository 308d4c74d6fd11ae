/*
 * Chooses the float animation spec for a ToggleableState transition segment, inside a replaceable
 * group.
 */
package app.drawer

import animation.AnimationSpecs
import animation.SnapSpec
import animation.TransitionSegment
import runtime.Composer
import toggle.ToggleableState

internal object AnimateFloatLambda : (TransitionSegment<ToggleableState>, Composer, Int) -> Any {

    override fun invoke(segment: TransitionSegment<ToggleableState>, composer: Composer, changed: Int): Any {

        composer.startReplaceableGroup(1075283605)

        // A transition leaving Off snaps with 0 and one entering Off snaps with 100. Any other
        // pair, such as On to Indeterminate, gets a tween.
        val spec = if (segment.initialState() == ToggleableState.Off) {
            SnapSpec<Float>(0)
        } else if (segment.targetState() == ToggleableState.Off) {
            SnapSpec<Float>(100)
        } else AnimationSpecs.tween(100, 0, null, 6)

        composer.endReplaceableGroup()
        return spec
    }
}
