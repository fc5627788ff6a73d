/*
 * Maps the logo's visibility to an animation state: VISIBLE while logo.isVisible is true,
 * otherwise HIDDEN.
 */
package com.fenronor.jedai.core.internal

internal class PopupStateSource(private val logo: LogoState) : AnimationStateSource {

    override val state: AnimationStateSource.State
        get() = if (logo.isVisible) AnimationStateSource.State.VISIBLE else AnimationStateSource.State.HIDDEN

    companion object
}
