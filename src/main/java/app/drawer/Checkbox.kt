/*
 * Draws a 20 dp checkbox as one Canvas node. A Transition on the toggle value feeds two animated
 * floats. One is the check's progress, 0 for Off and otherwise 1, over a 100 ms tween. The other
 * is a cross-fade that is 1 only for Indeterminate. PathDrawer paints with both and with the
 * colours CheckboxColors picks, using paths kept in a remembered CheckPathCache.
 */
package app.drawer

import animation.AnimationSpecs
import animation.Transition
import canvas.Canvas
import layout.SizeModifiers
import runtime.Composer
import toggle.ToggleableState
import ui.Modifier

object Checkbox {

    fun strokeWidth() = 2f

    fun radius() = 2f

    /** A 20 dp square; after a change of [value] the following frames animate the check. */
    fun content(enabled: Boolean, value: ToggleableState, modifier: Modifier, colors: CheckboxColors, composer: Composer, changed: Int) {
        val restarted = composer.startRestartGroup(-1406741137)
        val transition = Transition.update(value, restarted)
        val progress = transition.animateFloat(
            { _, _, _ -> AnimationSpecs.tween(100, 0, null, 6) }, { if (it == ToggleableState.Off) 0f else 1f }, restarted
        )
        val crossFade = transition.animateFloat(AnimateFloatLambda, { if (it == ToggleableState.Indeterminate) 1f else 0f }, restarted)
        var cache = restarted.rememberedValue()
        // Built only when the remembered slot is empty, so later compositions reuse the same
        // paths.
        if (cache == Composer.empty()) {
            cache = CheckPathCache()
            restarted.updateRememberedValue(cache)
        }
        Canvas.draw(
            SizeModifiers.width(modifier, 20 * restarted.density),
            PathDrawer(
                cache as CheckPathCache, colors.boxColor(enabled, value), colors.borderColor(enabled, value),
                colors.checkmarkColor(value), progress, crossFade
            ),
            restarted, 0
        )
        restarted.endRestartGroup()?.updateScope(CheckboxRestartLambda(enabled, value, modifier, colors, changed))
    }
}
