// Stand-in for the toolkit's helper that builds an animation state.
package com.google.android.gms.internal.firebase_auth_api

import animation.AnimationState

object R8_2 {
    fun b(initialValue: Float, initialVelocity: Float, defaults: Int) =
        AnimationState(initialValue, if ((defaults and 2) != 0) 0f else initialVelocity)
}
