// Stand-in for the UI toolkit's runtime: a slot-table composer, states, locals and restart scopes.
package runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

interface State<T> { val value: T }

/**
 * A plain holder: writing value invalidates nothing, unlike the toolkit's state, which schedules
 * recomposition of the scopes that read it.
 */
class MutableState<T>(override var value: T) : State<T>

class CompositionLocal<T>(val defaultFactory: () -> T)

fun interface ScopeUpdateScope { fun updateScope(block: (Composer, Int) -> Unit) }

class ScopeCanceller(private val scope: CoroutineScope) { fun scope() = scope }

object Effects {
    /** Unconfined, so launched work runs at once on the caller's thread. */
    fun createCompositionScope(context: CoroutineContext, composer: Composer) =
        CoroutineScope(context + Dispatchers.Unconfined + Job())
}

class Composer(val restored: Map<String, Any?>, val density: Float) {
    private class Group(val key: Int) {
        val slots = mutableListOf<Any?>()
        var index = 0
        var fresh = true
        var block: ((Composer, Int) -> Unit)? = null
    }

    private val root = Group(0)
    private val stack = mutableListOf<Group>()
    private var restarting: Group? = null
    var bounds = FloatArray(4)
    var time = 0L
    val savers = mutableMapOf<String, () -> Any?>()

    fun startReplaceableGroup(key: Int) {
        val parent = stack.last()
        var group = parent.slots.getOrNull(parent.index) as? Group
        if (group?.key == key) group.fresh = false
        else {
            group = Group(key)
            if (parent.index < parent.slots.size) parent.slots[parent.index] = group else parent.slots += group
        }
        parent.index++
        group.index = 0
        stack += group
    }

    fun endReplaceableGroup() {
        val group = stack.removeAt(stack.size - 1)
        group.slots.subList(group.index, group.slots.size).clear()
    }

    fun rememberedValue(): Any? {
        val group = stack.last()
        if (group.index == group.slots.size) group.slots += EMPTY
        return group.slots[group.index++]
    }

    fun updateRememberedValue(value: Any?) { stack.last().let { it.slots[it.index - 1] = value } }

    fun changed(value: Any?) = (rememberedValue() != value).also { if (it) updateRememberedValue(value) }
    fun changedBoolean(value: Boolean) = changed(value)
    fun changedFloat(value: Float) = changed(value)
    fun changedLong(value: Long) = changed(value)

    fun startRestartGroup(key: Int): Composer { startReplaceableGroup(key); return this }

    fun endRestartGroup(): ScopeUpdateScope? {
        val group = stack.last()
        endReplaceableGroup()
        return ScopeUpdateScope { group.block = it }
    }

    fun canSkip() = !stack.last().fresh && stack.last() !== restarting
    fun skipToGroupEnd() { stack.last().let { it.index = it.slots.size } }
    fun startDefaults() = startReplaceableGroup(-127)
    fun endDefaults() = endReplaceableGroup()
    fun defaultsInvalid() = stack.last().fresh
    /**
     * Always gives the local's default, unlike the toolkit, which returns the nearest provided
     * value.
     */
    fun <T> consume(local: CompositionLocal<T>) = local.defaultFactory()
    fun compositeKey() = stack.joinToString("/") { "${it.key}.${it.index}" }

    fun compose(content: (Composer, Int) -> Unit) {
        root.index = 0
        stack += root
        content(this, 0)
        endReplaceableGroup()
    }

    /** Restarts each top-level restart group through its stored block, with changed = 1. */
    fun recompose() {
        // Every top-level group with a stored block restarts on each frame, unlike the toolkit,
        // which restarts only scopes whose read state changed.
        for (i in root.slots.indices) {
            val group = root.slots[i] as? Group ?: continue
            val block = group.block ?: continue
            root.index = i
            stack += root
            restarting = group
            block(this, 1)
            restarting = null
            stack.clear()
        }
    }

    fun slots(): List<Any?> = buildList {
        fun walk(group: Group) { for (slot in group.slots) if (slot is Group) walk(slot) else add(slot) }
        walk(root)
    }

    companion object {
        private val EMPTY = Any()
        fun empty(): Any = EMPTY
    }
}
