/*
 * A restart callback that calls Checkbox.content again with its captured arguments. It sets the
 * lowest flag bit and ignores the incoming changed value.
 */
package app.drawer

import runtime.Composer
import toggle.ToggleableState
import ui.Modifier

internal class CheckboxRestartLambda(
    private val enabled: Boolean,
    private val value: ToggleableState,
    private val modifier: Modifier,
    private val colors: CheckboxColors,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        Checkbox.content(enabled, value, modifier, colors, composer, flags or 1)
    }
}
