/*
 * Shortens a time range so that it ends before a reference time read from the injected brand,
 * pulling the end back one day at a time. getVersion reads the range's start (setVersion) and end
 * (getSize1) and returns a new getWritableDatabaseSafe, or null when nothing remains. The
 * companion's decode turns packed ints into text through a shared table.
 */
package com.fenronor.jedai.core.internal

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class HeadRequest @Inject constructor(
    private val brand: getBrandName
) : requiredCapabilities {

    private companion object {
        /**
         * Each pair of ints yields four chars from their high and low 16 bits, which
         * getFusedLocationProviderClient.getSize1 handles against this call's own copy of table
         * before they are written out; input.size must be even, and only the first length chars
         * are returned.
         */
        private fun decode(input: IntArray, length: Int): String {
            val block = CharArray(4)
            val output = CharArray(input.size shl 1)
            val state = table.clone() as IntArray
            var index = 0
            while (index < input.size) {
                block[0] = (input[index] shr 16).toChar()
                block[1] = input[index].toChar()
                block[2] = (input[index + 1] shr 16).toChar()
                block[3] = input[index + 1].toChar()
                getFusedLocationProviderClient.getSize1(block, state, false)
                output[index shl 1] = block[0]
                output[(index shl 1) + 1] = block[1]
                output[(index shl 1) + 2] = block[2]
                output[(index shl 1) + 3] = block[3]
                index += 2
            }
            return String(output, 0, length)
        }

        private var table: IntArray = intArrayOf()
    }

    override fun getVersion(previousOrCreate: getWritableDatabaseSafe): getWritableDatabaseSafe? {
        run {
            val invitationQuota = brand.setVersion().toLong()

            var to = previousOrCreate.getSize1
            // move the end of the range back a day at a time while it stays at or after the reference time
            while ((to - previousOrCreate.setVersion) >= TimeUnit.DAYS.toMillis(1)) {
                val result = to

                val noUpdates = previousOrCreate.setVersion > invitationQuota

                // For example, with a start of 0, an end of 5 days and a reference of 2.5 days,
                // the end steps from 5d to 4d, 3d and 2d and stops at 2d, the first value below
                // the reference, giving the range (0, 2d).
                if (noUpdates || result < invitationQuota) {
                    break
                }

                to -= TimeUnit.DAYS.toMillis(1)
            }

            // If the end reaches or passes the start, no range is left and null is returned.
            return if (to > previousOrCreate.setVersion) {
                getWritableDatabaseSafe(
                    previousOrCreate.setVersion,
                    to
                )
            } else {
                null
            }
        }
    }
}
