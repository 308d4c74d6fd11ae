/*
 * Holds the large shape; the local's default, Shape(0f), has square corners.
 */
package app.drawer

import graphics.Shape
import runtime.CompositionLocal

class Shapes(private val large: Shape) {

    fun defaultShape() = large

    companion object {
        private val Local = CompositionLocal { Shapes(Shape(0f)) }

        fun local() = Local
    }
}
