/*
 * A supplier that returns CurrentValue.current() each time it is invoked.
 */
package app.drawer

import values.CurrentValue

internal object CurrentContentColorLambda : () -> Any {

    override fun invoke(): Any { return CurrentValue.current() }
}
