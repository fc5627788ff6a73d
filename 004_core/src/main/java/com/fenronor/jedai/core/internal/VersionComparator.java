/*
 * Orders VersionEntry objects by number, highest first, and breaks ties by timestamp, oldest
 * first.
 */
package com.fenronor.jedai.core.internal;

import java.util.Comparator;

final class VersionComparator implements Comparator<VersionEntry> {
	@Override
	public final int compare(VersionEntry VersionEntry, VersionEntry one) {
		VersionEntry a = VersionEntry;
		VersionEntry b = one;
		if (a.number == b.number) {
			return Long.compare(a.timestamp, b.timestamp);
		}

		// With numbers 3 and 5 the result is positive, so the entry with 5 sorts first.
		return Integer.compare(b.number, a.number);
	}
}
