package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity

interface ActivityCallback {
    fun onStarted()

    fun onActivityChanged(activity: Activity)

    fun onVisit(activity: Activity, isValid: Boolean)

    fun onTimeRange(fromTs: Long, toTs: Long, isValid: Boolean)

    fun onStopped()

    /**
     * Utility methods
     */
    object Helper {
        /**
         * Reports a visit for the given activity with the valid flag set.
         */
        fun notifyVisit(callback: ActivityCallback, activity: Activity) {
            callback.onVisit(activity, true)
        }

        /**
         * Deciphers the text two chars at a time; the first result char holds the length.
         */
        private fun decodeName(encoded: String?): String {
            val table: CharArray = encoded!!.toCharArray()
            val isoTable: CharArray = CharArray(table.size)
            var i = 0
            while (i < table.size) {
                var subTable = charArrayOf(table[i], table[i + 1])
                CharPairCipher.decrypt(subTable, keyA, keyB, keyC, keyD)
                isoTable[i] = subTable[0]
                isoTable[i + 1] = subTable[1]
                i += 2
            }
            return String(isoTable, 1, isoTable[0].toInt())
        }

        @JvmStatic
        private var keyA: Char = '\u5e69'
        @JvmStatic
        private var keyB: Char = '\uac90'
        @JvmStatic
        private var keyC: Char = '\uc437'
        @JvmStatic
        private var keyD: Char = '\udd11'

    }
}
