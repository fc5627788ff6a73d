/*
 * Converts PlaybackConfig to and from JSON, orders recorded sensor files by base name, and works
 * out the time span each file covers. getSensorDataTimeRange first sorts the files with
 * sortSensorFiles, then calls readLineTimeStamp to read timestamps from each file's content URI,
 * unzipping files whose name ends in ".gz". The object holds no state apart from its logger and
 * key constants.
 */
package com.fenronor.jedai.debugging.playback

import android.content.Context
import android.net.Uri
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.logger.JedAILogger
import org.json.JSONObject
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.LinkedHashMap
import java.util.zip.GZIPInputStream
import kotlin.io.readLines
import kotlin.io.use
import kotlin.text.Charsets

object PlaybackUtils {

    private val sLogger = JedAILogger.getLogger(PlaybackUtils::class.java.name)

    /**
     * Both conversion methods use these keys, so renaming one stops previously saved configs from
     * loading.
     */
    private const val DATA_URI = "dataUri"
    private const val IS_PLAYBACK_MODE = "isPlaybackMode"
    private const val START_TIME = "startTime"
    private const val END_TIME = "endTime"

    @JvmStatic
    fun playbackConfigToJson(playbackConfig: PlaybackConfig): JSONObject {
        return JSONObject().apply {
            put(DATA_URI, playbackConfig.dataUri)
            put(IS_PLAYBACK_MODE, playbackConfig.isPlaybackMode)
            put(START_TIME, playbackConfig.startTime)
            put(END_TIME, playbackConfig.endTime)
        }
    }

    @JvmStatic
    fun playbackConfigFromJson(jsonStr: String): PlaybackConfig {
        // An empty string yields a config with playback off, passing only that flag to the
        // constructor.
        if (jsonStr.isEmpty()) {
            return PlaybackConfig(false)
        }
        val json = JSONObject(jsonStr)
        var uri: String? = null
        // Only dataUri is optional and stays null when absent; getBoolean and getLong throw
        // JSONException if any other key is missing.
        if (json.has(DATA_URI)) {
            uri = json.getString(DATA_URI)
        }
        val isPlaybackMode = json.getBoolean(IS_PLAYBACK_MODE)
        val startTime = json.getLong(START_TIME)
        val endTime = json.getLong(END_TIME)
        return PlaybackConfig(isPlaybackMode, uri, startTime, endTime)
    }

    @JvmStatic
    fun sortSensorFiles(sensorFiles: List<DocumentFile>): List<DocumentFile> {
        // Sort by file name without its extension
        return sensorFiles.sortedWith { o1, o2 ->
            val s1 = o1.name?.let { name -> name.substring(0, if (name.lastIndexOf(".") == -1) name.length else name.lastIndexOf(".")) }
            val s2 = o2.name?.let { name -> name.substring(0, if (name.lastIndexOf(".") == -1) name.length else name.lastIndexOf(".")) }
            compareValues(s1, s2)
        }
    }

    // Each file spans from its first timestamp to the next file's first timestamp;
    // the last file ends at its own last timestamp.
    @Throws(FileNotFoundException::class)
    fun getSensorDataTimeRange(context: Context, sensorFiles: List<DocumentFile>): Map<DocumentFile, Pair<Long, Long>> {
        val sortedFiles = sortSensorFiles(sensorFiles)
        val sensorRanges = LinkedHashMap<DocumentFile, Pair<Long, Long>>()
        var startTimeStamp: Long = 0L
        var endTimeStamp: Long = 0L
        // Example: three files with first timestamps 100, 200 and 300, and 350 on the third file's
        // last line, give 100..200, 200..300 and 300..350. The LinkedHashMap keeps the sorted
        // order.
        if (sortedFiles.isEmpty()) {
            return sensorRanges
        } else if (sortedFiles.size == 1) {
            startTimeStamp = readLineTimeStamp(context, sortedFiles[0].uri, true)
            endTimeStamp = readLineTimeStamp(context, sortedFiles[0].uri, false)
            sensorRanges[sortedFiles[0]] = Pair(startTimeStamp, endTimeStamp)
            return sensorRanges
        } else {
            for (i in sortedFiles.indices) {
                val file = sortedFiles[i]

                if (i == 0) {
                    startTimeStamp = readLineTimeStamp(context, file.uri, true)
                    continue
                } else {
                    // The current file's first timestamp closes the previous file's range and also
                    // opens the current one.
                    endTimeStamp = readLineTimeStamp(context, file.uri, true)
                    sensorRanges[sortedFiles[i - 1]] = Pair(startTimeStamp, endTimeStamp)
                    startTimeStamp = endTimeStamp

                    // Only the final file needs its last line read, because no following file
                    // supplies its end.
                    if (i == sortedFiles.size - 1) {
                        endTimeStamp = readLineTimeStamp(context, file.uri, false)
                        sensorRanges[sortedFiles[i]] = Pair(startTimeStamp, endTimeStamp)
                    }
                }
            }
        }
        return sensorRanges
    }

    private fun readLineTimeStamp(context: Context, fileUri: Uri, readFirstLine: Boolean): Long {
        fun getInputStream(inputStream: InputStream): InputStream {
            val origin = fileUri.lastPathSegment
            // Whether to unzip depends only on the URI's last path segment, not on the file's
            // contents.
            return if (origin?.endsWith(".gz") == true) GZIPInputStream(inputStream) else inputStream
        }

        // These defaults are returned if the stream can't be opened or no line parses: 0 for the
        // first line, Long.MAX_VALUE for the last.
        var timeStamp: Long = if (readFirstLine) 0L else Long.MAX_VALUE

        try {
            context.contentResolver.openInputStream(fileUri)?.use { input ->
                getInputStream(input).use { gzip ->
                    InputStreamReader(gzip, Charsets.UTF_8).use { reader ->

                        for (line in reader.readLines()) {
                            // Each line must hold the timestamp in its second tab-separated
                            // column. When reading the last line, every line overwrites the value,
                            // so the final line wins.
                            val strings = line.split("\t")
                            timeStamp = strings[1].toLong()
                            if (readFirstLine) {
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A bad line (one with no second column or a non-numeric value) stops the loop. The
            // error is logged, not rethrown, and the last value parsed or the default is returned.
            sLogger.error(e) { "Read sensor timestamp line error" }
        }

        return timeStamp
    }
}
