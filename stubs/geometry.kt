// Stand-in for the UI toolkit's geometry: two floats packed in a Long.
package geometry

class Offset(val x: Float, val y: Float)

object Offsets {
    fun offset(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())
    fun y(packed: Long) = Float.fromBits(packed.toInt())
}

object Size {
    fun width(packed: Long) = Offsets.x(packed)
    fun height(packed: Long) = Offsets.y(packed)
}

object Sizes { fun size(width: Float, height: Float) = Offsets.offset(width, height) }

object CornerRadii {
    fun cornerRadius(x: Float, y: Float, defaults: Int) = Offsets.offset(x, if ((defaults and 2) != 0) x else y)
}
