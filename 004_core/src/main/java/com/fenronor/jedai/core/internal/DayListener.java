/*
 * Callback contract for clear, refresh, reset, tick and DayEntry-set update events.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Set;

public interface DayListener {

    void onClear();

    void onRefresh();

    void onReset();

    void onTick();

    void onUpdate(@NonNull Set<DayEntry> set);
}
