/*
 * Declares a contract to initialize, release and clear, and to collect stats, either for all types
 * or only for a given set of types.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.stats.Stats;

import java.util.Set;

public interface ByteArrayCopier {
	void initialize();
	void release();
	void clear();
	void collect();
	void collectTypes(@NonNull Set<Stats.Type> types);
}
