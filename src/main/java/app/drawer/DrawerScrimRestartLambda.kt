/*
 * Reruns DrawerScrim with the arguments captured at creation; the flags handed to invoke are
 * ignored and the stored changed value goes on with bit 0 set.
 */
package app.drawer

import runtime.Composer

internal class DrawerScrimRestartLambda(
    private val open: Boolean,
    private val onClose: () -> Unit,
    private val fraction: () -> Float,
    private val color: Long,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        ModalDrawerDefaults.DrawerScrim(open, onClose, fraction, color, composer, changed or 1)
    }
}
