/*
 * Immutable holder of a name, a version number and a timestamp, ordered by VersionComparator.
 */
package com.fenronor.jedai.core.internal;

final class VersionEntry {
	final String name;

	final int number;

	final long timestamp;

	VersionEntry(String name, int number, long times) {
		this.name = name;
		this.number = number;
		this.timestamp = times;
	}
}
