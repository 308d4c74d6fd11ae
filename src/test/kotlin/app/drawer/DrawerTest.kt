/*
 * Drives a full ModalDrawer in 360×640 hosts, where the sheet is 304 px wide and Closed sits at
 * -304. The tests work through DrawerState and the host's drag, tap, semantics, save and render
 * calls. show() composes into a host and stores the remembered state in a field, so each test
 * reads the state of its latest show().
 */
package app.drawer

import canvas.Canvas
import drawscope.DrawCalls
import drawscope.Fill
import graphics.Color
import kotlinx.coroutines.runBlocking
import layout.SizeModifiers
import runtime.Composer
import ui.Host
import ui.Modifier
import values.CurrentValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

private const val PAGE = 0xFF0000FF

/** Paints [color] over [modifier]'s box. */
fun paint(modifier: Modifier, color: Long, composer: Composer) = Canvas.draw(modifier, {
    // 0xE2 has bits 2 and 32 set, so the stub draws at 0,0 with alpha 1 whatever topLeft and alpha
    // say.
    DrawCalls.drawRoundRect(it, color, 0L, it.currentSize(), 0L, Fill, 0f, null, 0, 0xE2, null)
}, composer, 0)

class DrawerTest {
    private lateinit var state: DrawerState

    /** A drawer as the example joins it: the page fills the window, the sheet shows a strip in its content colour. */
    private fun show(host: Host = Host(360, 640), confirm: ((DrawerValue) -> Boolean)? = null, enabled: Boolean = true) = host.apply {
        setContent { c, _ ->
            state = ModalDrawerDefaults.rememberDrawerState(DrawerValue.Closed, confirm, c, 0, if (confirm == null) 2 else 0)
            // The sheet paints a 20 px strip in the current content colour, here 0xFFFF0000, and
            // the page fills its box with PAGE.
            ModalDrawerDefaults.ModalDrawer(
                { _, cc, _ -> paint(SizeModifiers.width(Modifier, 20f), (CurrentValue.current() as Color).packed(), cc) },
                null, state, enabled, null, 0f, 0L, 0xFFFF0000, 0L,
                { cc, _ -> paint(Modifier, PAGE, cc) }, c, 0, 0x172
            )
        }
    }

    private fun Host.open() { runBlocking { state.open() }; frame() }

    @Suppress("UNCHECKED_CAST")
    private fun Host.semantics(key: String) = semantics().firstOrNull { key in it }?.get(key) as (() -> Boolean)?

    @Test
    fun rememberedAndRestored() {
        val host = show()
        val first = state
        show(host).frame()
        assertSame(first, state)
        assertTrue(state.confirmStateChange(DrawerValue.Open) && state.confirmStateChange(DrawerValue.Closed))
        host.open()
        // The new host restores Open from the save; the first anchors then put the offset on
        // Open's anchor, 0.
        show(Host(360, 640, restored = host.save()))
        assertTrue(state.isOpen)
        assertEquals(0f, state.offset)
    }

    @Test
    fun opensAndCloses() {
        val host = show()
        for ((value, offset) in listOf(DrawerValue.Open to 0f, DrawerValue.Closed to -304f)) {
            runBlocking { if (value == DrawerValue.Open) state.open() else state.close() }
            host.frame()
            assertEquals(value, state.currentValue)
            assertEquals(value == DrawerValue.Open, state.isOpen)
            assertEquals(offset, state.offset, 0.01f)
            assertFalse(state.isAnimationRunning)
            assertEquals(value, state.targetValue)
        }
    }

    @Test
    fun swipeSettles() {
        val host = show()
        // -304 + 200 = -104; with velocity 0 every anchor qualifies and 0 is nearest, so it opens.
        assertTrue(host.drag(4f, 300f, 200f, 0f))
        assertEquals(DrawerValue.Open, state.currentValue)
        // 0 - 50 = -50, still nearest to 0, so it stays Open.
        host.drag(4f, 300f, -50f, 0f)
        assertEquals(DrawerValue.Open, state.currentValue)
        // At -50 a velocity of -800 leaves only -304 on its side, so it closes.
        host.drag(4f, 300f, -50f, -800f)
        assertEquals(DrawerValue.Closed, state.currentValue)
        assertEquals(-304f, state.offset, 0.01f)
        // -304 + 250 = -54 picks Open, which confirm refuses, so settle animates back to Closed.
        show(confirm = { it == DrawerValue.Closed }).drag(4f, 300f, 250f, 0f)
        assertEquals(DrawerValue.Closed, state.currentValue)
        assertEquals(-304f, state.offset, 0.01f)
    }

    @Test
    fun gesturesOff() {
        val host = show(enabled = false)
        // With gestures off the drag is not handled and the offset stays at -304.
        assertFalse(host.drag(4f, 300f, 200f, 800f))
        assertEquals(-304f, state.offset)
        host.open()
        host.tap(340f, 300f)
        assertTrue(state.isOpen)
    }

    @Test
    fun rendersClosedAndOpen() {
        val host = show()
        assertEquals(PAGE.toInt(), host.render().getRGB(5, 300))
        host.open()
        host.frame()
        val open = host.render()
        assertEquals(0xFFFF0000.toInt(), open.getRGB(10, 300))
        assertEquals(0xFFFFFFFF.toInt(), open.getRGB(200, 300))
        // Blue under a black scrim of alpha 0x52 at fraction 1 is 255 × (1 − 82/255) = 173, 0xAD;
        // the mask drops the two low bits for rounding.
        assertEquals(0xFF0000AC.toInt(), open.getRGB(340, 300) and 0xFFFFFFFC.toInt())
    }

    @Test
    fun scrimTapAndSemantics() {
        val host = show()
        assertFalse(host.tap(340f, 300f))
        host.open()
        assertEquals("Close drawer", host.semantics().first { "onClick" in it }["contentDescription"])
        assertTrue(host.tap(340f, 300f))
        assertFalse(state.isOpen)
        host.open()
        host.semantics("onClick")!!()
        assertFalse(state.isOpen)
    }

    @Test
    fun sheetDismiss() {
        val host = show()
        assertEquals(null, host.semantics("dismiss"))
        host.open()
        assertEquals("Navigation menu", host.semantics().first { "paneTitle" in it }["paneTitle"])
        assertTrue(host.semantics("dismiss")!!())
        // dismiss() launches close() rather than awaiting it, so a frame passes before the check.
        host.frame()
        assertFalse(state.isOpen)
        val refusing = show(confirm = { it == DrawerValue.Open })
        // open() animates without asking confirmStateChange, so this drawer still opens. The scrim
        // tap and the dismiss action below both go through dismiss(), which refuses them.
        refusing.open()
        refusing.tap(340f, 300f)
        assertTrue(refusing.semantics("dismiss")!!())
        assertTrue(state.isOpen)
    }

    @Test
    fun contentColorFallsBackOffThePalette() {
        val composer = Host(1, 1).composer
        assertEquals(0xFF000000, Palette.contentColorFor(0xFFFFFFFF, composer, 0))
        CurrentValue.provide(Color(0xFFFF0000)) { assertEquals(0xFFFF0000, Palette.contentColorFor(0xFF123456, composer, 0)) }
    }
}
