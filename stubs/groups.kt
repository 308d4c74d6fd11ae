// Stand-in for the UI toolkit's remember helpers.
package groups

import kotlinx.coroutines.CoroutineScope
import runtime.Composer
import runtime.ScopeCanceller

object Groups {
    /** Opens two groups and reads the next slot. */
    fun startRemember(composer: Composer, outerKey: Int, innerKey: Int): Any? {
        composer.startReplaceableGroup(outerKey)
        composer.startReplaceableGroup(innerKey)
        return composer.rememberedValue()
    }
}

object ScopeCancellers {
    fun rememberCanceller(scope: CoroutineScope, composer: Composer) = ScopeCanceller(scope).also { composer.updateRememberedValue(it) }
}
