/*
 * The drawer's two settled positions, each tied to one DragState anchor.
 */
package app.drawer

enum class DrawerValue { Closed, Open }
