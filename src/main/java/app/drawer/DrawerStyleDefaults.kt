/*
 * Drawer defaults; with the default palette, onSurface 0xFF000000 gives the scrim 0x52000000.
 */
package app.drawer

import runtime.Composer

object DrawerStyleDefaults {

    fun elevation() = 16f

    /** The palette's onSurface at 32 % alpha. */
    fun scrimColor(composer: Composer, changed: Int) = composer.consume(Palette.local()).onSurface() and 0xFFFFFFL or 0x52000000L
}
