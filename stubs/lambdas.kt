// Stand-in for the UI toolkit's composable lambda wrapper: the block itself.
package lambdas

import runtime.Composer

object ComposableLambdas { fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any): Any = block }
