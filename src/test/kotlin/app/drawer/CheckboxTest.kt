/*
 * Renders one checkbox in an 80×80 host at density 4 and checks pixels at the points the class
 * comment names. Each show() recomposes the same host, so the remembered Transition sees the new
 * value and starts a segment at the host's time. Frames then step through the 100 ms tween.
 */
package app.drawer

import toggle.ToggleableState
import toggle.ToggleableState.Indeterminate
import toggle.ToggleableState.Off
import toggle.ToggleableState.On
import ui.Host
import ui.Modifier
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals

private const val BOX = 0xFF6200EE.toInt()
/**
 * Passed as the unchecked colour, so it shows only as an Off box's border.
 */
private const val BORDER = 0xFF757575.toInt()
private const val MARK = 0xFFFFFFFF.toInt()

/** An 80 px checkbox (20 dp at density 4): the check runs (16,40)-(32,56)-(64,24), the dash (16,40)-(64,40). */
class CheckboxTest {
    private val host = Host(80, 80, 4f)

    private fun show(value: ToggleableState, enabled: Boolean = true) = host.setContent { c, _ ->
        Checkbox.content(enabled, value, Modifier, CheckboxColors(BOX.toLong(), BORDER.toLong(), MARK.toLong(), 0xFF999999), c, 0)
    }

    private fun pixels() = host.render().getRGB(0, 0, 80, 80, null, 0, 80)

    private fun at(x: Int, y: Int) = host.render().getRGB(x, y)

    @Test
    fun drawsEachState() {
        show(On)
        assertEquals(BOX, at(10, 70))
        assertEquals(MARK, at(32, 56))
        val checked = pixels()
        host.frame()
        assertContentEquals(checked, pixels())
        show(Off)
        assertEquals(BORDER, at(2, 40))
        // Off makes box and mark transparent, so the centre stays 0.
        assertEquals(0, at(40, 40))
        show(Indeterminate)
        // 200 ms is past the 100 ms tween, so the dash is complete.
        host.frame(200)
        assertEquals(MARK, at(40, 40))
        assertEquals(BOX, at(32, 56))
        show(On, enabled = false)
        assertEquals(0xFF999999.toInt(), at(10, 70))
    }

    @Test
    fun drawsTheCheckInAfterLeavingOff() {
        show(Off)
        show(Indeterminate)
        // From Off the progress tween runs from 0 to 1 over 100 ms, so 48 ms in only the dash's
        // left part is drawn; 64 ms more, 112 in all, finishes it.
        host.frame(48)
        assertEquals(MARK, at(24, 40))
        assertNotEquals(MARK, at(56, 40))
        host.frame(64)
        assertEquals(MARK, at(56, 40))
    }

    @Test
    fun morphsBetweenCheckAndDash() {
        show(Indeterminate)
        val dash = pixels()
        show(On)
        host.frame(200)
        val check = pixels()
        show(Indeterminate)
        // The new segment starts at play time 0, so nothing changes until a frame passes.
        assertContentEquals(check, pixels())
        host.frame(48)
        val between = pixels()
        assertFalse(between.contentEquals(check) || between.contentEquals(dash))
        host.frame(64)
        assertContentEquals(dash, pixels())
    }
}
