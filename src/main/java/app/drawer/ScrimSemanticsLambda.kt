/*
 * Writes the scrim's semantics: its label as contentDescription and onClose, wrapped in
 * DismissLambda, as onClick.
 */
package app.drawer

internal class ScrimSemanticsLambda(private val label: String, private val onClose: () -> Unit) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(properties: Any?) {
        properties as MutableMap<String, Any?>
        properties["contentDescription"] = label
        properties["onClick"] = DismissLambda(onClose)
    }
}
