/*
 * Links the stats store and the SQLite database. While registered, the inner listener saves each
 * Stats object the store delivers through StatsTable.save on the writable database. storeStats
 * first pushes each requested time range into the store, skipping user-defined microsegment types.
 * It then inserts the whole request map into StatsTable, trims that table and returns the inserted
 * records. Static counters, a long key and decodeString are shared by all instances.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Writes {@link Stats} received from the {@link StatsStore} and requested time ranges to the
 * database.
 */
@Singleton
public final class StatsDatabaseManager implements DatabaseHelper {

  private static final JedAILogger logger = JedAILogger.getLogger(StatsManager.class);
  private final JedAIDatabaseHelper receiver;
  /**
   * Set by initKey from the static block. decodeString uses it both as the argument to setVersion
   * and as the XOR multiplier.
   */
  private static long key;
  private static int recentIndex;
  private static int lastIndex;

  static {
    recentIndex = 0;
    lastIndex = 1;
    initKey();
    lastIndex = (recentIndex + 109) % 128;
  }

  private final StatsStore
      statsStore;

  @Inject
  public StatsDatabaseManager(JedAIDatabaseHelper receiver,
                              StatsStore statsStore) {
    this.receiver = receiver;
    this.statsStore = statsStore;
  }

  /**
   * Each manager has one listener instance, so unregisterListener removes the same object that
   * registerListener added.
   */
  private final ContextItemListener statsListener = new ContextItemListener() {
    @Override
    public final void onStatsReceived(Stats stats) {
      int i = lastIndex + 79;
      recentIndex = i % 128;
      // receiver is cast to the storage DatabaseHelper type, so a helper of another type throws
      // ClassCastException here.
      StatsTable.save(((com.fenronor.jedai.core.storage.database.DatabaseHelper) receiver).getWritableDatabaseSafe(), stats);
      if (i % 2 != 0) {
        // integrity trap: throws NullPointerException
        ((StatsDatabaseManager) null).superHashCode();
      }
    }
  };

  @Override
  public final void registerListener() {
    recentIndex = (lastIndex + 25) % 128;
    // Until this runs, stats from the store are not written to the database.
    statsStore.addListener(statsListener);
    int i = recentIndex + 89;
    lastIndex = i % 128;
    if (i % 2 == 0) {
      // integrity trap: throws NullPointerException
      int length = ((Object[]) null).length;
    }
  }

  @Override
  public final void unregisterListener() {
    recentIndex = (lastIndex + 75) % 128;
    // Stops database writes for stats the store delivers after this point.
    statsStore.removeListener(statsListener);
    int i = lastIndex + 31;
    recentIndex = i % 128;
    if (i % 2 != 0) {
      // integrity trap: throws NullPointerException
      int length = ((Object[]) null).length;
    }
  }

  @Override
  public final List<StatsRecord> storeStats(Map<String, Pair<Stats.Type, Collection<TimeRange>>> stsMap) {
    logger.fine(decodeString("")
        .intern());
    // With an empty map there are no store updates, but the insert and trim below still run. A
    // null Pair value throws NullPointerException.
    for (Map.Entry<String, Pair<Stats.Type, Collection<TimeRange>>> entry :
        stsMap.entrySet()) {
      int counter = recentIndex + 35;
      lastIndex = counter % 128;
      Stats.Type type = entry.getValue().first;
      Collection<TimeRange> timeRanges = entry.getValue().second;
      if (counter % 2 == 0) {
        // integrity trap: throws NullPointerException
        int length = ((Object[]) null).length;
      }
      for (Iterator iterator = timeRanges.iterator(); iterator.hasNext(); ) {
        TimeRange range = (TimeRange) iterator.next();
        // User-defined types are left out of the store updates only; they still reach
        // StatsTable.insert with the rest of the map.
        if (type.getMicrosegmentGroup() != MicrosegmentGroup.USER_DEFINED) {
          if (type.hasIndex()) {
            int i = recentIndex + 113;
            lastIndex = i % 128;
            statsStore.updateIndexed(type, range);
            if (i % 2 == 0) {
              // integrity trap: throws NullPointerException
              int length = ((Object[]) null).length;
            }
          } else {
            // Non-indexed types update with null for both middle arguments.
            statsStore.update(type, null, null, range);
          }
        }
      }
    }
    logger.fine(decodeString("")
        .intern());
    // All store updates finish before the database insert, and the trim runs after it on the same
    // database handle.
    SQLiteDatabase db = ((com.fenronor.jedai.core.storage.database.DatabaseHelper) receiver).getWritableDatabaseSafe();
    List<StatsRecord> sts = StatsTable.insert(db, stsMap);
    StatsTable.trim(db);
    return sts;
  }

  /**
   * Decodes an encoded string; the first four characters of the decoded buffer form the XOR
   * seed and are not part of the result.
   */
  private static String decodeString(String in) {
    char[] buff = null;
    if (in != null) {
      buff = in.toCharArray();
      lastIndex = (recentIndex + 5) % 128;
    }
    buff = LocationSettingsRequest.setVersion(key, buff);
    int i = 4;
    while (i < buff.length) {
      // From index 4 on, each char is XORed with one of the first four chars (chosen by i % 4) and
      // with (i - 4) * key, then cut to 16 bits by the char cast. At i = 4 the key term is zero.
      buff[i] = (char) (int) ((buff[i] ^ buff[i % 4]) ^ (i - 4) * key);
      i++;
    }
    // The result length is buff.length - 4, so a buffer shorter than four chars throws here.
    String out = new String(buff, 4, buff.length - 4);
    int counter = lastIndex + 39;
    recentIndex = counter % 128;
    if (counter % 2 != 0) {
      // integrity trap: throws NullPointerException
      ((StatsDatabaseManager) null).superHashCode();
    }
    return out;
  }

  static void initKey() {
    key = 5003683422100010620L;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
