/*
 * A factory that builds a new DrawerState from a fixed initial value and a confirmation predicate.
 */
package app.drawer

internal class CreateDrawerStateLambda(
    private val initialValue: DrawerValue,
    private val confirmStateChange: (DrawerValue) -> Boolean
) : () -> DrawerState {

    override fun invoke(): DrawerState { return DrawerState(initialValue, confirmStateChange) }
}
