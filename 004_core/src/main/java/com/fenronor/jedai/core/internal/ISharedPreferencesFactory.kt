/*
 * Tallies calls to countPlace in two maps, one keyed by a location key built from latitude and
 * longitude and one keyed by user id, then reports entries that reached a threshold: at least 28
 * for locations, exactly 7 for users. countPlace is the only writer, so every query reflects all
 * earlier countPlace calls.
 */
package com.fenronor.jedai.core.internal

public class ISharedPreferencesFactory
{
    private val placeV1Manifest = mutableMapOf<Int, Int>()
    private val sizeMap = mutableMapOf<Int, Int>()

    public fun countPlace(
        latitude: Int,
        longitude: Int,
        userId: Int)
    {
        val placeKey = getWeekdayCease.Companion.getSize1(latitude, longitude).setVersion
        // A key not yet seen reads as 0, so the first call stores 1.
        var count = placeV1Manifest[placeKey] ?: 0
        placeV1Manifest[placeKey] = count +  1
        // count is reused for the per-user tally, and both maps grow on every call.
        count = sizeMap[userId] ?: 0
        sizeMap[userId] = count + 1
    }

    public fun placeV1Count(): Int
    {
        val v1PlacesCount = mutableListOf<Int>()
        for (placeV1count in placeV1Manifest.values)
        {
            // The threshold is inclusive, so a location counted 28 or more times qualifies.
            if (placeV1count >= 28)
            {
                v1PlacesCount.add(placeV1count)
            }
        }
        return v1PlacesCount.count()
    }

    public fun sizeSevenCount(): Int
    {
        val sizesCount = mutableListOf<Int>()
        for (count in sizeMap.values)
        {
            // This is an exact match, so a user counted 8 times no longer qualifies.
            if (count == 7)
            {
                sizesCount.add(count)
            }

        }
        return sizesCount.count()
    }

    public fun forEachAtLeast28(function: (Int) -> Unit)
    {
        for ((key, value) in placeV1Manifest)
        {
            if (value >= 28) {
                // This passes the derived location key, not the original coordinates.
                function(key)
            }
        }
    }

    public fun forEachSeven(function: (Int) -> Unit)
    {
        for ((key, value) in sizeMap)
        {
            if (value == 7) {
                function(key)
            }
        }
    }

    public fun isAtLeast28(latitude: Int, longitude: Int): Boolean
    {
        // A location never counted reads as 0 and returns false.
        val count = placeV1Manifest[getWeekdayCease.Companion.getSize1(latitude, longitude).setVersion] ?: 0
        return count >= 28
    }

    public fun hasSeven(userId: Int): Boolean
    {
        val count = sizeMap[userId] ?: 0
        return count == 7
    }

}
