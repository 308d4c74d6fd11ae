// Stand-in for the UI toolkit's graphics: colours, shapes and paths of straight lines.
package graphics

import interpolation.Interpolation
import kotlin.math.hypot

/** ARGB in the low 32 bits. */
data class Color(private val value: Long) {
    /**
     * Returns the ARGB as is; the toolkit's Color keeps an sRGB colour in its high 32 bits.
     */
    fun packed() = value

    companion object {
        fun box(value: Long) = Color(value)
        fun valuesEqual(a: Long, b: Long) = a == b
    }
}

/** Corner radius in dp. */
class Shape(val cornerRadius: Float)

/** Points as x, y and 1 for a move, 0 for a line. */
class Path {
    val points = mutableListOf<FloatArray>()
    fun reset() = points.clear()
    fun moveTo(x: Float, y: Float) { points += floatArrayOf(x, y, 1f) }
    fun lineTo(x: Float, y: Float) { points += floatArrayOf(x, y, 0f) }
}

class PathMeasure {
    private var points = listOf<FloatArray>()

    fun setPath(path: Path, forceClosed: Boolean) { points = path.points.toList() }

    private fun lengthOf(i: Int) = if (points[i][2] != 0f) 0f
        else hypot(points[i][0] - points[i - 1][0], points[i][1] - points[i - 1][1])

    /**
     * Sums every contour, while the toolkit measures only the current one.
     */
    fun length() = (1 until points.size).sumOf { lengthOf(it).toDouble() }.toFloat()

    fun getSegment(start: Float, stop: Float, destination: Path, startWithMoveTo: Boolean): Boolean {
        var distance = 0f
        var drawn = false
        for (i in 1 until points.size) {
            val length = lengthOf(i)
            val a = points[i - 1]
            val b = points[i]
            val from = maxOf(start, distance)
            val to = minOf(stop, distance + length)
            if (from < to) {
                val t0 = (from - distance) / length
                val t1 = (to - distance) / length
                if (!drawn) destination.moveTo(Interpolation.lerp(a[0], b[0], t0), Interpolation.lerp(a[1], b[1], t0))
                destination.lineTo(Interpolation.lerp(a[0], b[0], t1), Interpolation.lerp(a[1], b[1], t1))
                drawn = true
            }
            distance += length
        }
        return drawn
    }
}
