/*
 * Keeps every argument of one ModalDrawer call, with its changed and defaults masks, so that call
 * can be rerun with the same values.
 */
package app.drawer

import graphics.Shape
import layout.ContentScope
import runtime.Composer
import ui.Modifier

internal class ModalDrawerRestartLambda(
    private val drawerContent: (ContentScope, Composer, Int) -> Unit,
    private val modifier: Modifier?,
    private val drawerState: DrawerState?,
    private val gesturesEnabled: Boolean,
    private val drawerShape: Shape?,
    private val drawerElevation: Float,
    private val drawerBackgroundColor: Long,
    private val drawerContentColor: Long,
    private val scrimColor: Long,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {

    /**
     * The flags handed in are ignored; only the stored changed value is passed on.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Re-invokes with the resolved arguments; bit 0 is set in the flags passed on.
        ModalDrawerDefaults.ModalDrawer(
            drawerContent, modifier, drawerState, gesturesEnabled, drawerShape, drawerElevation,
            drawerBackgroundColor, drawerContentColor, scrimColor, content, composer, changed or 1, defaults
        )
    }
}
