package app.drawer

import runtime.Composer
import toggle.ToggleableState
import ui.Modifier

internal class ModalDrawerRecomposeLambda(
    private val enabled: Boolean,
    private val drawerValue: ToggleableState,
    private val modifier: Modifier,
    private val drawerContent: CheckboxColors,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Re-invokes with the same arguments; bit 0 is set in the flags passed on.
        Checkbox.content(enabled, drawerValue, modifier, drawerContent, composer, flags or 1)
    }
}
