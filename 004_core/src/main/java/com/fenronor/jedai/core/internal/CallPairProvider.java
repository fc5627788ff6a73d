/*
 * Declares lookups that map a package name to a primary and a secondary pair of integers, neither
 * of which may be null.
 */
package com.fenronor.jedai.core.internal;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface CallPairProvider {
	@NotNull Pair<Integer, Integer> getPrimaryPair(@NotNull String packageName);
	@NotNull Pair<Integer, Integer> getSecondaryPair(@NotNull String packageName);
}
