// Stand-in for the UI toolkit's semantics: properties written into a map.
package semantics

import ui.Modifier
import ui.with

class Semantics(val properties: (Any?) -> Unit)

object SemanticsModifiers {
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: (Any?) -> Unit) = modifier.with(Semantics(properties))
}
