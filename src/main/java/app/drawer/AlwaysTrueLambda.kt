/*
 * A confirmation predicate that accepts every DrawerValue change by returning true.
 */
package app.drawer

internal object AlwaysTrueLambda : (DrawerValue) -> Boolean {

    override fun invoke(it: DrawerValue): Boolean { return true }
}
