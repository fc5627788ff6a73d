package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

/**
 * A listener for {@link Stats} updates.
 */
public interface ContextItemListener {
  /**
   * Called when statistics are received.
   *
   * @param stats The received statistics.
   */
  void onStatsReceived(Stats stats);
}
