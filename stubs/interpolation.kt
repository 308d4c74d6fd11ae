// Stand-in for the UI toolkit's interpolation helper.
package interpolation

object Interpolation { fun lerp(start: Float, stop: Float, fraction: Float) = start + (stop - start) * fraction }
