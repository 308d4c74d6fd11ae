/*
 * Adapts a no-argument action to an Offset callback and discards the offset.
 */
package app.drawer

import geometry.Offset

internal class ActionInvokeLambda(private val onAction: () -> Unit) : (Offset) -> Unit {

    override fun invoke(it: Offset) { onAction.invoke() }
}
