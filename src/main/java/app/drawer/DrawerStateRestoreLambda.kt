/*
 * Rebuilds a DrawerState from a saved value, keeping the given confirmStateChange.
 */
package app.drawer

internal class DrawerStateRestoreLambda(
    private val confirmStateChange: (DrawerValue) -> Boolean
) : (DrawerValue) -> DrawerState {

    override fun invoke(value: DrawerValue): DrawerState { return DrawerState(value, confirmStateChange) }
}
