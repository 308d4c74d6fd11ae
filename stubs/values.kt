// Stand-in for the UI toolkit's content-colour local.
package values

import graphics.Color

object CurrentValue {
    private var value: Any = Color(0xFF000000)

    fun current() = value

    fun provide(value: Any, block: () -> Unit) {
        val outer = this.value
        this.value = value
        try { block() } finally { this.value = outer }
    }
}
