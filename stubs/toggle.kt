// Stand-in for the UI toolkit's toggle states.
package toggle

enum class ToggleableState { On, Off, Indeterminate }
