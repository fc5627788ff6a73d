/*
 * Identifies a cache entry by two strings and a lifetime in milliseconds, and equality and hashing
 * use all three.
 */
package com.fenronor.jedai.core.internal

data class CacheKey private constructor(val first: String, val second: String, private val ttlMillis: Long) {
  // 540 days
  constructor(first: String, second: String) : this(first, second, 46_656_000_000L)

  override fun hashCode(): Int {
    // Combines the fields in the same order as equals, with multiplier 31.
    return (first.hashCode() * 31 + second.hashCode()) * 31 + ttlMillis.hashCode()
  }

  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other is CacheKey -> first == other.first && second == other.second && ttlMillis == other.ttlMillis
    else -> false
  }
}
