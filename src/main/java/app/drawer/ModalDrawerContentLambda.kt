/*
 * Composes one modal drawer each time it is invoked. It measures the sheet, hands the DrawerState
 * its Closed and Open anchors, and shifts the sheet by the state's offset. The scrim and the
 * sheet's shadow read an open fraction derived from that offset when they run. dismiss() serves
 * both the scrim's close and the sheet's dismiss action.
 */
package app.drawer

import canvas.Canvas
import drawscope.DrawCalls
import drawscope.Fill
import geometry.CornerRadii
import geometry.Offsets
import geometry.Size
import geometry.Sizes
import gestures.Draggables
import graphics.Color
import graphics.Shape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.ConstrainedBox
import layout.ContentScope
import layout.SizeModifiers
import runtime.Composer
import semantics.SemanticsModifiers
import ui.Modifier
import values.CurrentValue
import kotlin.math.min

/**
 * Lays out the content, the scrim and the drawer sheet, stacked in that order; also dismisses the sheet.
 */
internal class ModalDrawerContentLambda(
    private val drawerState: DrawerState?,
    private val gesturesEnabled: Boolean,
    private val dirty: Int,
    private val scrimColor: Long,
    private val drawerShape: Shape?,
    private val drawerBackgroundColor: Long,
    private val drawerContentColor: Long,
    private val drawerElevation: Float,
    private val content: (Composer, Int) -> Unit,
    private val scope: CoroutineScope,
    private val drawerContent: (ContentScope, Composer, Int) -> Unit
) : (ContentScope, Composer, Int) -> Unit, DismissibleDialog {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(box: ContentScope, composer: Composer, changed: Int) {
        val state = drawerState!!
        // The box width minus the peek width, capped at the maximum width, both in px; in
        // DrawerTest's 360 px host this gives 304, so Closed sits at -304.
        val width = min(box.maxWidth - box.toPx(ModalDrawerDefaults.DrawerPeekWidth), box.toPx(ModalDrawerDefaults.DrawerMaxWidth))
        // Runs on every composition; only the first call moves the offset to the current value's
        // anchor, and later calls just swap the map.
        state.updateAnchors(mapOf(-width to DrawerValue.Closed, 0f to DrawerValue.Open))
        // Closed (-width) gives 0 and Open (0) gives 1; an offset of -152 with width 304 gives
        // 0.5.
        val fraction = { (state.offset + width) / width }
        // Drags go to state.dragBy, clamped between -width and 0; on release, settle picks the
        // anchor from offset and velocity.
        val drag = Draggables.draggable(Modifier, state, gesturesEnabled) { state.settle(it, ModalDrawerDefaults.defaultAnimationSpec) }
        // The content's changed bits sit in the tenth slot of dirty.
        ConstrainedBox.layout(drag, null, false, { _, c, _ -> content(c, dirty shr 27 and 0xe) }, composer, 0, 6)
        // The scrim's close does nothing while gestures are off, so a scrim tap then leaves an
        // open drawer open.
        ModalDrawerDefaults.DrawerScrim(state.isOpen, { if (gesturesEnabled) dismiss() }, fraction, scrimColor, composer, 0)
        val title = Strings.getString(0, composer, 0)
        val sheet = SemanticsModifiers.semantics(SizeModifiers.width(SizeModifiers.offset(Modifier, state.offset, 0f), width), false) {
            it as MutableMap<String, Any?>
            it["paneTitle"] = title
            // Added only while the settled value is Open, so it is absent when closed and while
            // open() is still running.
            if (state.isOpen) it["dismiss"] = DismissLambda(this)
        }
        ConstrainedBox.layout(sheet, null, false, { sheetBox, c, _ ->
            Canvas.draw(SizeModifiers.fillMaxSize(Modifier, 0f, 1), {
                val size = it.currentSize()
                // The shadow lies past the open edge and fades with the open fraction, so none shows while closed.
                DrawCalls.drawRoundRect(
                    it, 0xFF000000, Offsets.offset(Size.width(size), 0f), Sizes.size(it.toPx(drawerElevation), Size.height(size)),
                    0L, Fill, 0.2f * fraction(), null, 0, 0xC0, null
                )
                val radius = CornerRadii.cornerRadius(it.toPx(drawerShape!!.cornerRadius), 0f, 2)
                DrawCalls.drawRoundRect(it, drawerBackgroundColor, 0L, size, radius, Fill, 0f, null, 0, 0xE2, null)
            }, c, 0)
            // Drawer content reading CurrentValue.current() gets drawerContentColor, as
            // DrawerTest's red strip shows.
            CurrentValue.provide(Color.box(drawerContentColor)) { drawerContent(sheetBox, c, 0) }
        }, composer, 0, 6)
    }

    override fun dismiss() {
        // When confirmStateChange refuses Closed nothing launches and the drawer stays open;
        // otherwise close() is launched in the captured scope and dismiss returns without waiting.
        if (drawerState!!.confirmStateChange(DrawerValue.Closed)) scope.launch { drawerState.close() }
    }
}
