// Stand-in for the UI toolkit's saved state: values kept by composite key.
package saveable

import runtime.Composer

class Saver<T, S>(val save: (T) -> S, val restore: (S) -> T)

object Savers { fun <T, S> saver(save: (T) -> S, restore: (S) -> T) = Saver(save, restore) }

object Saveables {
    @Suppress("UNCHECKED_CAST")
    fun rememberSaveable(inputs: Array<Any>, saver: Saver<*, *>, key: String?, init: () -> Any?, composer: Composer, changed: Int, defaults: Int): Any? {
        val k = key ?: composer.compositeKey()
        val s = saver as Saver<Any?, Any?>
        var value = composer.rememberedValue()
        if (value == Composer.empty()) {
            value = if (k in composer.restored) s.restore(composer.restored[k]) else init()
            composer.updateRememberedValue(value)
        }
        composer.savers[k] = { s.save(value) }
        return value
    }
}
