/*
 * Two fixed strings by id; any id other than 0 or 1 throws out of bounds.
 */
package app.drawer

import runtime.Composer

object Strings {

    fun getString(id: Int, composer: Composer, changed: Int) = arrayOf("Navigation menu", "Close drawer")[id]
}
