/*
 * Builds a modal drawer. rememberDrawerState creates or restores a DrawerState, ModalDrawer
 * resolves defaulted arguments and lays out a full-size box whose content lambda draws the drawer,
 * and DrawerScrim paints a dimming layer that calls onClose on tap when the drawer is open.
 * ModalDrawer and DrawerScrim each open a restart group and pack the caller's changed flags into a
 * dirty mask with three bits per argument. Each skips when every argument reads unchanged, and
 * each registers a restart lambda before returning. Every start call must stay paired with its end
 * call, in the same order, on every path.
 */
package app.drawer

import animation.TweenSpec
import canvas.Canvas
import drawscope.DrawScope
import graphics.Color
import graphics.Shape
import groups.Groups
import groups.ScopeCancellers
import lambdas.ComposableLambdas
import layout.ConstrainedBox
import layout.ContentScope
import layout.SizeModifiers
import pointer.PointerInputModifiers
import pointer.PointerInputScope
import runtime.Composer
import runtime.Effects
import runtime.ScopeCanceller
import saveable.Saveables
import saveable.Savers
import semantics.SemanticsModifiers
import ui.Modifier
import kotlin.coroutines.EmptyCoroutineContext

object ModalDrawerDefaults {

    private val DRAWER_MAX_WIDTH = 400f
    private val DRAWER_PEEK_WIDTH = 56f
    const val DRAWER_ELEVATION: Int = 0

    /**
     * This is a single instance, so each read of defaultAnimationSpec returns the same object.
     */
    private val DefaultAnimationSpec: TweenSpec<Float> = TweenSpec(256, 0, null, 6)

    val defaultAnimationSpec: TweenSpec<Float>
        get() {
            return DefaultAnimationSpec
        }

    val DrawerPeekWidth: Float
        get() { return DRAWER_PEEK_WIDTH }

    val DrawerMaxWidth: Float
        get() { return DRAWER_MAX_WIDTH }

    /**
     * Returns a DrawerState held through rememberSaveable with a saver built from the save and
     * restore lambdas. Bit 2 of defaults swaps confirmValueChange for AlwaysTrueLambda; without
     * that bit, a null confirmValueChange throws at the !!. A null composer also throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun rememberDrawerState(
        initialValue: DrawerValue,
        confirmValueChange: ((DrawerValue) -> Boolean)?,
        composer: Composer?,
        changed: Int,
        defaults: Int
    ): DrawerState {
        composer!!.startReplaceableGroup(-1435874229)
        val confirmStateChange: (DrawerValue) -> Boolean =
            if ((defaults and 2) != 0) AlwaysTrueLambda else confirmValueChange!!
        val inputs = arrayOf<Any>()
        val saver = Savers.saver(DrawerStateSaveLambda, DrawerStateRestoreLambda(confirmStateChange))
        composer.startReplaceableGroup(511388516)
        // Uses or rather than ||, so changed() runs for both inputs even when the first already
        // reports a change.
        val inputsChanged = composer.changed(initialValue) or composer.changed(confirmStateChange)
        var init = composer.rememberedValue()
        // Composer.empty() marks that nothing is remembered yet, so the first pass always builds
        // the factory. Later passes rebuild it only when an input changed.
        if (inputsChanged || init == Composer.empty()) {
            init = CreateDrawerStateLambda(initialValue, confirmStateChange)
            composer.updateRememberedValue(init)
        }
        composer.endReplaceableGroup()
        val drawerState = Saveables.rememberSaveable(inputs, saver, null, init as () -> Any?, composer, 72, 4) as DrawerState
        composer.endReplaceableGroup()
        return drawerState
    }

    /** Modal drawer over [content]; bits of [defaults] select which arguments take their default values. */
    @Suppress("UNCHECKED_CAST")
    fun ModalDrawer(
        drawerContent: (ContentScope, Composer, Int) -> Unit,
        modifier: Modifier?,
        drawerState: DrawerState?,
        gesturesEnabled: Boolean,
        drawerShape: Shape?,
        drawerElevation: Float,
        drawerBackgroundColor: Long,
        drawerContentColor: Long,
        scrimColor: Long,
        content: (Composer, Int) -> Unit,
        composer: Composer?,
        changed: Int,
        defaults: Int
    ) {
        var enabled = gesturesEnabled
        var elevation = drawerElevation
        var backgroundColor = drawerBackgroundColor
        var contentColor = drawerContentColor
        var scrim = scrimColor
        val restarted = composer!!.startRestartGroup(1305806945)
        var dirty: Int
        // Each argument owns a three-bit slot in dirty: drawerContent 0xe, modifier 0x70,
        // drawerState 0x380, and so on, each shifted by 3. A zero caller slot means the argument
        // is compared here, writing the changed value (4, 32, 256…) or the same value (2, 16,
        // 128…). A defaulted argument gets both bits (6, 0x30, 0xc00…).
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (restarted.changed(drawerContent)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val modifierDefault = defaults and 2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restarted.changed(modifier)) 32 else 16)
        }
        // A drawerState defaulted by bit 4 is recorded as same (128) without a comparison. The
        // three color slots below follow this pattern with bits 0x40, 0x80 and 0x100.
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if ((defaults and 4) == 0 && restarted.changed(drawerState)) 256 else 128)
        }
        val enabledDefault = defaults and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (restarted.changedBoolean(enabled)) 2048 else 1024)
        }
        var shape: Shape?
        if ((0xe000 and changed) == 0) {
            val shapeBits: Int
            if ((defaults and 0x10) == 0) {
                shape = drawerShape
                shapeBits = if (restarted.changed(drawerShape)) 16384 else 8192
            } else {
                shape = drawerShape
                shapeBits = 8192
            }
            dirty = dirty or shapeBits
        } else {
            shape = drawerShape
        }
        val elevationDefault = defaults and 0x20
        if (elevationDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (restarted.changedFloat(elevation)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            val backgroundBits = if ((defaults and 0x40) == 0 && restarted.changedLong(backgroundColor)) 1048576 else 524288
            dirty = dirty or backgroundBits
        }
        if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if ((defaults and 0x80) == 0 && restarted.changedLong(contentColor)) 8388608 else 4194304)
        }
        if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if ((defaults and 0x100) == 0 && restarted.changedLong(scrim)) 67108864 else 33554432)
        }
        if ((defaults and 0x200) != 0) {
            dirty = dirty or 805306368
        } else if ((0x70000000 and changed) == 0) {
            dirty = dirty or (if (restarted.changed(content)) 536870912 else 268435456)
        }
        val currentModifier: Modifier?
        val currentState: DrawerState?
        val resolvedBackground: Long
        val resolvedContentColor: Long
        // Skipping needs bit 0 clear and, in each slot, the same bit set and the top bit clear;
        // the middle changed bit is masked out. So a slot holding 4 blocks the skip, while 2 or 6
        // allows it. For example, a modifier slot of 0x30 masks to 0x10, which matches.
        if ((0x5b6db6db and dirty) == 306783378 && restarted.canSkip()) {
            restarted.skipToGroupEnd()
            currentModifier = modifier
            currentState = drawerState
            resolvedBackground = backgroundColor
            resolvedContentColor = contentColor
        } else {
            restarted.startDefaults()
            // A restart with valid defaults keeps the values passed in and only clears the dirty
            // slots of the defaulted state, shape and colors.
            if ((changed and 1) != 0 && !restarted.defaultsInvalid()) {
                restarted.skipToGroupEnd()
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    dirty = dirty and 0x1c00000.inv()
                }
                currentState = drawerState
                dirty = if ((defaults and 0x100) != 0) dirty and 0xe000000.inv() else dirty
                currentModifier = modifier
            } else {
                // Otherwise each argument flagged in defaults is resolved here, starting with the
                // empty Modifier.
                currentModifier = if (modifierDefault != 0) Modifier else modifier
                if ((defaults and 4) != 0) {
                    // Defaults 2 makes the null confirm function become AlwaysTrueLambda, and the
                    // state starts Closed.
                    currentState = rememberDrawerState(DrawerValue.Closed, null, restarted, 6, 2)
                    dirty = dirty and 0x380.inv()
                } else {
                    currentState = drawerState
                }
                enabled = if (enabledDefault != 0) true else enabled
                if ((defaults and 0x10) != 0) {
                    // Shape and background are read through consume from the Shapes and Palette
                    // locals.
                    shape = restarted.consume(Shapes.local()).defaultShape()
                    dirty = dirty and 0xe000.inv()
                }
                if (elevationDefault != 0) {
                    elevation = DrawerStyleDefaults.elevation()
                }
                if ((defaults and 0x40) != 0) {
                    backgroundColor = restarted.consume(Palette.local()).surface()
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    // dirty shr 18 and 0xe moves the background slot (0x380000) into the first
                    // slot, since 0x380000 shr 18 is 0xe. If the background was defaulted just
                    // above, that slot was already cleared, so 0 is passed.
                    contentColor = Palette.contentColorFor(backgroundColor, restarted, dirty shr 18 and 0xe)
                    dirty = dirty and 0x1c00000.inv()
                }
                if ((defaults and 0x100) != 0) {
                    scrim = DrawerStyleDefaults.scrimColor(restarted, 6)
                    dirty = dirty and 0xe000000.inv()
                }
            }
            restarted.endDefaults()
            // The coroutine scope holder is created once from EmptyCoroutineContext and reused
            // while remembered. Two endReplaceableGroup calls follow, matching the two keys given
            // to startRemember.
            val remembered = Groups.startRemember(restarted, 773894976, -492369756)
            val cancellerHolder = if (remembered == Composer.empty()) {
                ScopeCancellers.rememberCanceller(Effects.createCompositionScope(EmptyCoroutineContext, restarted), restarted)
            } else {
                remembered
            }
            restarted.endReplaceableGroup()
            val coroutineScope = (cancellerHolder as ScopeCanceller).scope()
            restarted.endReplaceableGroup()
            resolvedBackground = backgroundColor
            resolvedContentColor = contentColor
            // A box fills the resolved modifier's max size. ModalDrawerContentLambda gets every
            // resolved value, the coroutine scope and the updated dirty mask.
            ConstrainedBox.layout(
                SizeModifiers.fillMaxSize(currentModifier, 0.0f, 1), null, false,
                ComposableLambdas.composableLambda(
                    restarted, 816674999, true,
                    ModalDrawerContentLambda(
                        currentState, enabled, dirty, scrim, shape, resolvedBackground, resolvedContentColor,
                        elevation, content, coroutineScope, drawerContent
                    )
                ) as (ContentScope, Composer, Int) -> Unit,
                restarted, 3072, 6
            )
        }
        // When an update scope is returned, the restart lambda captures the values resolved in
        // this pass together with the caller's original changed and defaults.
        val scopeUpdate = restarted.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                ModalDrawerRestartLambda(
                    drawerContent, currentModifier, currentState, enabled, shape, elevation,
                    resolvedBackground, resolvedContentColor, scrim, content, changed, defaults
                )
            )
        }
    }

    /**
     * Fills its parent with a canvas drawn by ScrimDrawLambda from color and fraction. When open
     * is true, it adds a tap handler and a semantics node labeled closeLabel, and both call
     * onClose. When open is false, the canvas gets neither. Its dirty slots use the same layout as
     * ModalDrawer's.
     */
    @Suppress("UNCHECKED_CAST")
    fun DrawerScrim(open: Boolean, onClose: () -> Unit, fraction: () -> Float, color: Long, composer: Composer, changed: Int) {
        val restarted = composer.startRestartGroup(1983403750)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (restarted.changedBoolean(open)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restarted.changed(onClose)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restarted.changed(fraction)) 256 else 128)
        }
        val checkedDirty = if ((changed and 0x1c00) == 0) dirty or (if (restarted.changedLong(color)) 2048 else 1024) else dirty
        // The same skip rule over four slots applies here: 0x16db covers them, and 1170 (0x492)
        // holds the same bit of each.
        if ((checkedDirty and 0x16db) == 1170 && restarted.canSkip()) {
            restarted.skipToGroupEnd()
        } else {
            val closeLabel = Strings.getString(1, restarted, 6)
            // This group opens and closes on both the open and closed paths, so the group
            // structure stays balanced.
            restarted.startReplaceableGroup(1010554047)
            val dismissDrawer: Modifier
            if (open) {
                restarted.startReplaceableGroup(1157296644)
                val onCloseChanged = restarted.changed(onClose)
                var tapHandler = restarted.rememberedValue()
                // The tap handler is rebuilt only when onClose changes, and pointerInput is keyed
                // on onClose as well.
                if (onCloseChanged || tapHandler == Composer.empty()) {
                    tapHandler = CloseDrawerSuspendLambda(onClose)
                    restarted.updateRememberedValue(tapHandler)
                }
                restarted.endReplaceableGroup()
                val tapModifier = PointerInputModifiers.pointerInput(Modifier, onClose, tapHandler as suspend PointerInputScope.() -> Unit)
                restarted.startReplaceableGroup(511388516)
                val semanticsChanged = restarted.changed(closeLabel) or restarted.changed(onClose)
                var semanticsBlock = restarted.rememberedValue()
                // The semantics block is rebuilt when the label or onClose changes.
                if (semanticsChanged || semanticsBlock == Composer.empty()) {
                    semanticsBlock = ScrimSemanticsLambda(closeLabel, onClose)
                    restarted.updateRememberedValue(semanticsBlock)
                }
                restarted.endReplaceableGroup()
                dismissDrawer = SemanticsModifiers.semantics(tapModifier, true, semanticsBlock as (Any?) -> Unit)
            } else {
                dismissDrawer = Modifier
            }
            restarted.endReplaceableGroup()
            val canvasModifier = SizeModifiers.fillMaxSize(Modifier, 0.0f, 1).then(dismissDrawer)
            // Boxed so the color can be compared through changed().
            val boxedColor = Color.box(color)
            restarted.startReplaceableGroup(511388516)
            val drawChanged = restarted.changed(boxedColor) or restarted.changed(fraction)
            var onDraw = restarted.rememberedValue()
            // The draw lambda is rebuilt when color or fraction changes.
            if (drawChanged || onDraw == Composer.empty()) {
                onDraw = ScrimDrawLambda(color, fraction)
                restarted.updateRememberedValue(onDraw)
            }
            restarted.endReplaceableGroup()
            Canvas.draw(canvasModifier, onDraw as (DrawScope) -> Unit, restarted, 0)
        }
        val scopeUpdate = restarted.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(DrawerScrimRestartLambda(open, onClose, fraction, color, changed))
        }
    }
}
