/*
 * Supplies a HandlerThread to Dagger: create wraps a setNavigationContentDescription instance, and
 * each get call returns its setVersion result after checkNotNullFromProvides rejects a null value.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory<HandlerThread> {
    private final setNavigationContentDescription provider;

    private HandlerThreadFactory(setNavigationContentDescription setnavigationcontentdescription) {
        this.provider = setnavigationcontentdescription;
    }

    public static HandlerThreadFactory create(setNavigationContentDescription setnavigationcontentdescription) {
        return new HandlerThreadFactory(setnavigationcontentdescription);
    }

    @Override
    public final HandlerThread get() {
        // The cast runs after the null check, so a non-HandlerThread result fails here with
        // ClassCastException.
        return (HandlerThread) Preconditions.checkNotNullFromProvides(this.provider.setVersion());
    }
}
