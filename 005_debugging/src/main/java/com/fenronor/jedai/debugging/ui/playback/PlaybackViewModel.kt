/*
 * Loads a recorded sensor file, or a zip of sensor files, into a cache folder and works out the
 * time span it covers. It lets the UI pick a UTC start and end inside that span, then prepares a
 * playback run. selectFileForPlayback has to run first, because it fills sensorRanges and both
 * calendars, which updateTimeStamp and preparePlayback then read. preparePlayback backs up app
 * data, wipes the app's data directory apart from the extracted sensor data, deletes sensor files
 * outside the chosen window, saves a PlaybackConfig and signals onRestart. Results reach the UI
 * through LiveData, mostly posted from IO threads.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.app.Application
import android.net.Uri
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.debugging.playback.PlaybackUtils
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Cancelling this job in onCleared stops the loading coroutine started by
     * selectFileForPlayback. preparePlayback uses its own scope, so the cancel does not reach it.
     */
    private val viewModelJob = Job()
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }


    /**
     * Both calendars use UTC, like formatTimestamp, so the shown text matches the stored millis
     * whatever the device time zone.
     */
    private val calendarStart: Calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val calendarEnd: Calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val startTimestamp: Long
        get() = calendarStart.timeInMillis

    val endTimestamp: Long
        get() = calendarEnd.timeInMillis

    private val _onRestart = MutableLiveData<Boolean>()
    val onRestart: LiveData<Boolean> = _onRestart

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isPlaybackEnable = MutableLiveData<Boolean>(false)
    val isPlaybackEnable: LiveData<Boolean> = _isPlaybackEnable

    private val _showMessage = SingleLiveEvent<String>()
    val showMessage: LiveData<String> = _showMessage

    private val _availableRange = MutableLiveData<Pair<Long, Long>>()
    /**
     * Each new range becomes "start - end" text; for example Pair(0, 3_600_000) shows as
     * 1970-01-01 00:00 - 1970-01-01 01:00.
     */
    val availableRangesMessage: LiveData<String> = _availableRange.map {
        "${formatTimestamp(it.first)} - ${formatTimestamp(it.second)}"
    }

    private val _selectedTimeRange = MutableLiveData<String>()
    val selectedTimeRange: LiveData<String> = _selectedTimeRange

    /**
     * clearState spares this folder when it wipes the cache, and its path is written into the
     * PlaybackConfig.
     */
    private val sensorFile = File(app.cacheDir, "sensor_data")

    /**
     * Stays null until a file has loaded, and updateTimeRangeSelected keeps playback disabled
     * while it is null. The values are each file's (start, end) in millis.
     */
    private var sensorRanges: Map<DocumentFile, Pair<Long, Long>>? = null

    val availableRange: Pair<Long, Long>?
        get() = _availableRange.value

    /**
     * Each end can be moved on its own, and the range is checked again after every change.
     */
    fun updateTimeStamp(timeStamp: Long, isStart: Boolean) {
        if (isStart) {
            calendarStart.timeInMillis = timeStamp
        } else {
            calendarEnd.timeInMillis = timeStamp
        }
        updateTimeRangeSelected()
    }

    fun selectFileForPlayback(uri: Uri) {
        viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // postValue is used because this runs on an IO thread.
                    _isLoading.postValue(true)
                    _isPlaybackEnable.postValue(false)
                    // Old extracted data is removed first, so the ranges describe only the new
                    // selection.
                    FileUtils.deleteRecursive(sensorFile)
                    sensorFile.let {
                        it.mkdir()
                        val doc = DocumentFile.fromSingleUri(app, uri)
                        // A null document or name is treated as a single non-zip file.
                        val files = if (doc?.name?.endsWith(".zip") == true) {
                            extractFiles(uri)
                        } else {
                            listOf(copySensorFile(uri))
                        }
                        sensorRanges = PlaybackUtils.getSensorDataTimeRange(app, files)
                        _isLoading.postValue(false)
                        sensorRanges?.let { sensorFilesToRange ->
                            if (sensorFilesToRange.isNotEmpty()) {
                                // With several files the span runs from the first value's start to
                                // the last value's end, in the map's iteration order. For example,
                                // (100,200) then (150,400) gives (100,400).
                                val range = if (sensorFilesToRange.size == 1) {
                                    sensorFilesToRange.values.first()

                                } else {
                                    Pair(
                                        sensorFilesToRange.values.first().first,
                                        sensorFilesToRange.values.last().second
                                    )
                                }
                                _availableRange.postValue(range)
                                // The default selection is the whole available span.
                                calendarStart.timeInMillis = range.first
                                calendarEnd.timeInMillis = range.second
                                updateTimeRangeSelected()
                                _isPlaybackEnable.postValue(
                                    isValidRange(
                                        calendarStart.timeInMillis,
                                        calendarEnd.timeInMillis
                                    )
                                )
                            } else {
                                // Switches to Main because the SingleLiveEvent value is set
                                // directly instead of posted.
                                withContext(Dispatchers.Main) {
                                    _showMessage.value = "No sensor files detected"
                                    _showMessage.call()
                                }
                            }
                        }
                    }

                }
        }
    }

    /**
     * Playback is enabled only after a file has loaded and while start is strictly before end.
     */
    private fun updateTimeRangeSelected() {
        _isPlaybackEnable.postValue(
            sensorRanges != null &&
                    isValidRange(
                        calendarStart.timeInMillis,
                        calendarEnd.timeInMillis
                    )
        )
        _selectedTimeRange.postValue("${formatTimestamp(startTimestamp)} - ${formatTimestamp(endTimestamp)}")
    }

    private fun formatTimestamp(timestamp: Long): String {
        // Each call builds a fresh formatter, so no SimpleDateFormat is shared between the IO and
        // main threads that call this.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return dateFormat.format(timestamp)
    }

    private fun extractFiles(uri: Uri): List<DocumentFile> {
        // Only zip entries with these extensions are extracted into the sensor folder.
        val filesExt = setOf("gz", "data")
        return JedAIDebugging.getInstance().extractFilesFromZipByType(uri, filesExt, sensorFile)
    }

    private fun copySensorFile(uri: Uri): DocumentFile {

        fun copyInputStreamToFile(file: File, inputStream: InputStream) {
            file.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        // A single file is always stored as sensor.gz, whatever its name. If the stream cannot be
        // opened, nothing is written, but a DocumentFile for this path is still returned.
        val destination = File(sensorFile, "sensor.gz")
        app.contentResolver.openInputStream(uri)?.use { inputStream ->
            copyInputStreamToFile(destination, inputStream)
        }
        return DocumentFile.fromFile(destination)
    }

    fun preparePlayback() {
        // This scope is not tied to the view model, so the work continues after onCleared. The
        // order matters: the backup must come before the wipe, and the wipe must leave
        // cache/sensor_data so that pruning and the saved path still find the files.
        CoroutineScope(Dispatchers.IO).launch {
            backupState()
            clearState()
            removeFilesUnderRange()
            val playbackConfig = PlaybackConfig(
                true,
                sensorFile.path,
                startTimestamp,
                endTimestamp
            )
            JedAIDebugging.getInstance().savePlaybackConfig(playbackConfig)
            _onRestart.postValue(true)
        }
    }

    private fun removeFilesUnderRange() {
        sensorRanges?.forEach {
            // remove files whose time range doesn't overlap the selected range
            with(it.value) {
                // A file survives if any part touches the window. With a window of 100–200,
                // (50,90) and (210,300) are deleted, while (50,150) is kept.
                if ((first < startTimestamp && second < startTimestamp) ||
                    (first > endTimestamp && second > endTimestamp)
                ) {
                    it.key.delete()
                }
            }
        }
    }

    private fun backupState() {
        if (app.filesDir != null) {
            if (app.filesDir.parentFile != null && (app.filesDir.parentFile as File).isDirectory) {
                (app.filesDir.parentFile as File).let { parent ->
                    parent.listFiles()?.forEach {
                        // The backup folder sits beside files in the app data directory; overwrite
                        // replaces any earlier copy of each folder.
                        val backup = File(app.filesDir.parentFile, "backup")
                        if (it.name == "files" || it.name == "databases" || it.name == "shared_prefs") {
                            it.copyRecursively(File(backup, it.name), overwrite = true)
                        }
                    }
                }
            }
        }
    }

    private fun clearState() {
        if (app.filesDir != null) {
            if (app.filesDir.parentFile != null && (app.filesDir.parentFile as File).isDirectory) {
                (app.filesDir.parentFile as File).let { parent ->
                    parent.listFiles()?.forEach {
                        // Apart from lldb, lib and backup, every entry is deleted, including the
                        // files, databases and shared_prefs just backed up. Inside cache, only
                        // sensor_data is kept.
                        if (it.name != "lldb" && it.name != "lib" && it.name != "backup") {
                            if (it.name == "cache") {
                                it.listFiles()?.forEach {
                                    if (it.name != "sensor_data") {
                                        it.deleteRecursively()
                                    }
                                }
                            } else
                                it.deleteRecursively()
                        }
                    }
                }
            }
        }
    }

    private fun isValidRange(startTimestamp: Long, endTimeStamp: Long): Boolean {
        // The check is strict, so equal start and end count as invalid.
        return startTimestamp < endTimeStamp
    }

}
