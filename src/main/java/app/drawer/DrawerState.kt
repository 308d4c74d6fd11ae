/*
 * A DragState over DrawerValue whose open() and close() animate with the drawer's default spec.
 * isOpen reads the settled value, so it turns true only once open() has finished.
 */
package app.drawer

class DrawerState(initialValue: DrawerValue, confirmStateChange: (DrawerValue) -> Boolean) :
    DragState<DrawerValue>(initialValue, confirmStateChange) {

    val isOpen: Boolean get() = currentValue == DrawerValue.Open

    suspend fun open() = animateTo(DrawerValue.Open, ModalDrawerDefaults.defaultAnimationSpec)

    suspend fun close() = animateTo(DrawerValue.Closed, ModalDrawerDefaults.defaultAnimationSpec)
}
