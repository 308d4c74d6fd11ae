// Stand-in for the UI toolkit's canvas: a node that paints through its draw block.
package canvas

import drawscope.DrawScope
import runtime.Composer
import ui.Modifier
import ui.Node

object Canvas {
    fun draw(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) { Node(modifier, onDraw, composer) }
}
