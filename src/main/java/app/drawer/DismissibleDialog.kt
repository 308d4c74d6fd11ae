/*
 * One-method interface; ModalDrawerContentLambda implements it to close its drawer.
 */
package app.drawer

fun interface DismissibleDialog {

    fun dismiss()
}
