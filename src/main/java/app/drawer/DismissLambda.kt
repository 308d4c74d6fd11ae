/*
 * Dismisses the wrapped dialog, then returns true on every call.
 */
package app.drawer

internal class DismissLambda(private val dialog: DismissibleDialog) : () -> Boolean {

    override fun invoke(): Boolean {
        dialog.dismiss()
        return true
    }
}
