/*
 * A two-colour palette read through a CompositionLocal; contentColorFor consumes it from the
 * composer.
 */
package app.drawer

import graphics.Color
import runtime.Composer
import runtime.CompositionLocal

class Palette(private val surface: Long, private val onSurface: Long) {

    fun surface() = surface

    fun onSurface() = onSurface

    companion object {
        private val Local = CompositionLocal { Palette(0xFFFFFFFF, 0xFF000000) }

        fun local() = Local

        /**
         * The palette's surface takes onSurface; any other background keeps the content colour in effect.
         */
        fun contentColorFor(background: Long, composer: Composer, changed: Int): Long {
            val palette = composer.consume(Local)
            // Only an exact surface match counts. With the default palette, 0xFFFFFFFF gives
            // 0xFF000000, while 0xFF123456 gives the current value, which must be a Color.
            return if (background == palette.surface) palette.onSurface else (CurrentContentColorLambda() as Color).packed()
        }
    }
}
