package app.drawer

import graphics.Path
import graphics.PathMeasure

/**
 * The check path, its measure and the trimmed path to draw, kept across draws.
 */
internal class CheckPathCache {

    private val checkPath = Path()
    private val pathMeasure = PathMeasure()
    private val pathToDraw = Path()

    fun checkPath() = checkPath

    fun pathMeasure() = pathMeasure

    fun pathToDraw() = pathToDraw
}
