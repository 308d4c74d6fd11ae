/*
 * Builds a 360×640 host with a modal drawer and drives it from outside composition. The drawer's
 * sheet holds one checked checkbox and its page is filled with one colour. The code prints the
 * drawer's value and offset and saves a PNG while closed and again after open(). It prints again
 * after a tap on the scrim and after a swipe from the left edge, then prints what the host saves.
 */
package example

import app.drawer.Checkbox
import app.drawer.CheckboxColors
import app.drawer.DrawerState
import app.drawer.DrawerValue
import app.drawer.ModalDrawerDefaults
import canvas.Canvas
import drawscope.DrawCalls
import drawscope.Fill
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import layout.SizeModifiers
import toggle.ToggleableState
import ui.Host
import ui.Modifier

fun main() {
    val host = Host(360, 640)
    // lateinit because the state exists only once the content has composed; reading it before that
    // throws.
    lateinit var state: DrawerState
    host.setContent { composer, _ ->
        state = ModalDrawerDefaults.rememberDrawerState(DrawerValue.Closed, null, composer, 0, 2)
        ModalDrawerDefaults.ModalDrawer(
            { _, c, _ ->
                val colors = CheckboxColors(0xFF6200EE, 0x99000000, 0xFFFFFFFF, 0x61000000)
                Checkbox.content(true, ToggleableState.On, SizeModifiers.offset(Modifier, 24f, 24f), colors, c, 0)
            },
            null, state, true, null, 0f, 0L, 0L, 0L,
            { c, _ ->
                Canvas.draw(SizeModifiers.fillMaxSize(Modifier, 0f, 1), {
                    DrawCalls.drawRoundRect(it, 0xFF26A69A, 0L, it.currentSize(), 0L, Fill, 0f, null, 0, 0xE2, null)
                }, c, 0)
            },
            composer, 0, 0x1FA
        )
    }
    fun show(step: String) = println("$step: ${state.currentValue}, offset ${state.offset}")
    show("closed")
    ImageIO.write(host.render(), "png", File("closed.png"))
    runBlocking { state.open() }
    host.frame()
    show("after open()")
    ImageIO.write(host.render(), "png", File("open.png"))
    // x 340 lies right of the open sheet, which is 304 px wide in this 360 px host as DrawerTest
    // shows, so the tap reaches the scrim.
    host.tap(340f, 320f)
    show("after a tap on the scrim")
    host.drag(4f, 320f, 200f, 800f)
    show("after a swipe from the left edge")
    println("saved: ${host.save()}")
}
