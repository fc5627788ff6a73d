/*
 * Adapts an EnabledSetting to AnimationStateSource, reading the setting anew on each getState call
 * so later changes show immediately.
 */
package com.fenronor.jedai.core.internal;

public final class EnabledAnimationStateSource implements AnimationStateSource {
    private final EnabledSetting source;

    public EnabledAnimationStateSource(EnabledSetting source) {
        this.source = source;
    }

    @Override
    public State getState() {
        return source.isEnabled() ? State.ENABLED : State.DISABLED;
    }
}
