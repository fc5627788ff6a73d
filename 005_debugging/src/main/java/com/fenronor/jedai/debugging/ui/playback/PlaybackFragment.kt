/*
 * Drives a playback screen where the user picks a sensors data file, chooses start and end
 * timestamps and confirms playback, with each action forwarded to PlaybackViewModel. The fragment
 * observes the view model's LiveData to fill the range texts, toggle the progress bar and playback
 * button, and show toasts. When the view model signals a restart, a dialog that cannot be
 * dismissed schedules a relaunch of the activity and kills the process.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.R

class PlaybackFragment : Fragment() {

    companion object {
        /**
         * Matched in onActivityResult to recognize the file picker's result.
         */
        private const val REQUEST_CODE_SENSORS_FILE = 101
        fun newInstance() = PlaybackFragment()
    }

    /**
     * Lazy, so the view model is first fetched on use after attachment; scoping to this fragment
     * keeps it across configuration changes.
     */
    private val viewModel: PlaybackViewModel by lazy {
        ViewModelProvider(this).get(PlaybackViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_playback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.openFile).setOnClickListener { openSensorsFile() }
        // Passes the earliest available time and the currently chosen end as the picker's two
        // bounds; either can be null before a file or an end is chosen.
        requireView().findViewById<Button>(R.id.selectStartDate).setOnClickListener {
            val startRange = viewModel.availableRange
            val endRange = viewModel.endTimestamp
            showDatePicker(startRange?.first, endRange, true)
        }
        // Mirror of the start case: the chosen start and the latest available time are the bounds.
        requireView().findViewById<Button>(R.id.selectEndDate).setOnClickListener {
            val endRange = viewModel.availableRange
            val startRange = viewModel.startTimestamp
            showDatePicker(startRange, endRange?.second, false)
        }

        requireView().findViewById<Button>(R.id.startPlayback).apply {
            setOnClickListener {
                // preparePlayback runs only after the user accepts; cancel just closes the dialog.
                AlertDialog.Builder(requireContext())
                    .setMessage("Current database will be stored under backup folder and a new one will be created based on sensors data file.")
                    .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.preparePlayback() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // touch a detached view.
        viewModel.availableRangesMessage.observe(viewLifecycleOwner) { message ->
            requireView().findViewById<TextView>(R.id.timeRange).text = message
        }

        viewModel.selectedTimeRange.observe(viewLifecycleOwner) { range ->
            requireView().findViewById<TextView>(R.id.selecteRange).text = range
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                if (loading) View.VISIBLE else View.INVISIBLE
        }

        viewModel.isPlaybackEnable.observe(viewLifecycleOwner) { enabled ->
            requireView().findViewById<Button>(R.id.startPlayback).isEnabled = enabled
        }

        viewModel.onRestart.observe(viewLifecycleOwner) { restart ->
            if (restart) {
                AlertDialog.Builder(requireContext())
                    .setMessage("Restart process")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        restartEverything() }
                    .show()
            }

        }

        viewModel.showMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDatePicker(startTimestamp: Long?, endTimestamp: Long?, isStart: Boolean) {
        // isStart is captured by the handler so the picked timestamp updates the matching end of
        // the range.
        DateTimePicker.newInstance(startTimestamp, endTimestamp, isStart = isStart).apply {
            this.setDateTimePickerHandler(object : DateTimePickerHandler {
                override fun onSelectDate(timestamp: Long) {
                    viewModel.updateTimeStamp(timestamp, isStart)
                }
            })
        }.show(parentFragmentManager, "DateTimePicker")
    }

    private fun openSensorsFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "*/*"
        }
        startActivityForResult(intent, REQUEST_CODE_SENSORS_FILE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled picker are ignored without feedback.
        if (requestCode == REQUEST_CODE_SENSORS_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                Toast.makeText(requireContext(), " open sensor file", Toast.LENGTH_LONG).show()
                data.data?.let { viewModel.selectFileForPlayback(it) }
            } else {
                Toast.makeText(requireContext(), "Can not open sensor file", Toast.LENGTH_LONG).show()
            }
        }
    }


    // Schedules a relaunch of the current activity shortly, then kills this process.
    fun restartEverything() {
        // Wraps a copy of the activity's launch intent; FLAG_CANCEL_CURRENT replaces an earlier
        // pending intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(
            requireActivity().baseContext,
            0,
            Intent(requireActivity().intent),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mgr = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC uses wall-clock time 1500 ms from now and does not wake the device, so a sleeping
        // device may delay the relaunch.
        mgr.set(
            AlarmManager.RTC,
            System.currentTimeMillis() + 1500,
            pendingIntent
        )
        // The alarm is held by the system, so it still fires after this process dies.
        Process.killProcess(Process.myPid())
    }

}
