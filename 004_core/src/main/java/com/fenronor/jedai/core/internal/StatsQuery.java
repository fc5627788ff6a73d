/*
 * Contract for reading the stats records of one Stats.Type between two timestamps from a given
 * SQLite database; implementations may return null instead of a list.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.stats.Stats;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface StatsQuery
{
  @Nullable
  public abstract List<StatsRecord> query(@NotNull SQLiteDatabase database, @NotNull Stats.Type type, @NotNull Timestamp from, @NotNull Timestamp to);
}
