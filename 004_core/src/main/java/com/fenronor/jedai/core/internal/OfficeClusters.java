package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Stand-in for the missing class that CoreModule.provideOfficeClusters makes from the
 * application context. Nothing calls a member of it.
 */
public final class OfficeClusters {

    @NonNull
    private final Context context;

    public OfficeClusters(@NonNull Context context) {
        this.context = context;
    }
}
