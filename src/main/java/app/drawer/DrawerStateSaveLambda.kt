/*
 * Saves only the settled value; the offset follows from it once anchors arrive.
 */
package app.drawer

internal object DrawerStateSaveLambda : (DrawerState) -> DrawerValue {

    override fun invoke(state: DrawerState): DrawerValue { return state.currentValue }
}
