/*
 * Picks the box, border and checkmark colours from the toggle state and enabled flag, each in a
 * new MutableState per call.
 */
package app.drawer

import graphics.Color
import runtime.MutableState
import runtime.State
import toggle.ToggleableState

class CheckboxColors(private val checked: Long, private val unchecked: Long, private val checkmark: Long, private val disabled: Long) {

    /** Transparent when Off, so only the border shows. */
    fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> =
        MutableState(Color(if (state == ToggleableState.Off) 0L else if (enabled) checked else disabled))

    /**
     * Disabled wins; when enabled, only Off takes the unchecked colour.
     */
    fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> =
        MutableState(Color(if (!enabled) disabled else if (state == ToggleableState.Off) unchecked else checked))

    /**
     * enabled is not taken, so a disabled box keeps the checkmark colour.
     */
    fun checkmarkColor(state: ToggleableState): State<Color> =
        MutableState(Color(if (state == ToggleableState.Off) 0L else checkmark))
}
