/*
 * Reads rows from the injected repository helper's readable database and turns each into a
 * warning. queryWarnings passes the query's setVersion and getVersion as string arguments, then
 * walks the cursor reading four integer columns per row. setWidth is derived by passing three of
 * those values through FenronorDateUtils.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import javax.inject.Inject

class JedAIDatabaseHelper @Inject constructor(
    helper: com.fenronor.jedai.core.repository.JedAIDatabaseHelper
) {

    /**
     * Lazy, so the database is first opened by the first queryWarnings call rather than at
     * injection.
     */
    private val database by lazy { helper.readableDatabase }

    private val logger = JedAILogger.getLogger(JedAIDatabaseHelper::class.java)

     fun queryWarnings(query: TransitionBroadcastReceiver): List<warning>? {
        // A null database yields a null cursor, which makes the whole result null.
        val warningsCursor = database?.rawQuery(
            "",
            arrayOf(
                query.setVersion.toString(),
                query.getVersion.toString()
            )
        )

        // use closes the cursor once iteration ends, even if building a warning throws.
        val warnings = warningsCursor
            ?.use { cursor ->
                mutableListOf<warning>().apply {
                    while (cursor.moveToNext()) {
                        val exitProbability = cursor.getInt(cursor.getColumnIndex(""))
                        val weatherDescription =
                            cursor.getInt(cursor.getColumnIndex(""))
                        val windSpeed =
                            cursor.getInt(cursor.getColumnIndex(""))
                        val roadRisk =
                            cursor.getInt(cursor.getColumnIndex("\u0001\u0001\u0001\u0001\u0001"))

                        add(
                            warning(
                                setSize1 = finest.setSize1,
                                setVersion = exitProbability,
                                setSize = weatherDescription,
                                setWidth = FenronorDateUtils.setSize1(
                                    FenronorDateUtils.setVersion(
                                        exitProbability,
                                        weatherDescription,
                                        windSpeed
                                    )
                                ),
                                getVersion = windSpeed,
                                setHeight = roadRisk
                            )
                        )
                    }
                }
            }

        // Only a missing cursor reaches here; a query with no rows returns an empty list instead.
        if (warnings == null) {
            logger.error("")
        }

        return warnings
    }
}
