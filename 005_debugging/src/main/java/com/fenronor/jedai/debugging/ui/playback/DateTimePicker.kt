/*
 * Shows a dialog for picking a date and, optionally, an hour and minute, all read and shown in
 * UTC. newInstance puts the range, the preset value and the flags into arguments, and
 * onViewCreated reads them back. Date and time changes both write into one shared UTC calendar,
 * refresh the two labels and report the new epoch milliseconds to the handler. Tapping the date
 * label or the time label switches which picker is visible. OK only dismisses, so the caller
 * learns of each choice through the handler as it happens.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenronor.jedai.debugging.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateTimePicker : DialogFragment() {

    private val defaultTag = "DateTimePicker"
    /**
     * Stays null until setDateTimePickerHandler is called, and changes made before then are not
     * reported.
     */
    private var handler: DateTimePickerHandler? = null
    /**
     * Both formats use UTC like the calendar, so the labels show the same fields the pickers edit.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Holds the picked value across both pickers. The date listener changes only year, month and
     * day, and the time listener changes only hour and minute.
     */
    private val calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.date_picker, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.date).setOnClickListener { changeVisibilityPickers(true) }

        requireView().findViewById<TextView>(R.id.time).setOnClickListener { changeVisibilityPickers(false) }

        requireView().findViewById<Button>(R.id.okButton).setOnClickListener {
            dismiss()
        }

        // A missing start or end argument falls back to the current time at the moment the view is
        // created.
        val startTimeStamp = requireArguments().getLong(START_TIMESTAMP, System.currentTimeMillis())
        val endTimeStamp = requireArguments().getLong(END_TIMESTAMP, System.currentTimeMillis())
        // A missing selection reads as 0, which the check below treats as no selection.
        val selectedTimestamp = requireArguments().getLong(SELECTED_TIMESTAMP)
        val isStart = requireArguments().getBoolean(IS_START, false)
        val showTimePicker = requireArguments().getBoolean(SHOW_TIME, true)

        // The preset value takes priority, then the start or end bound. For example, with selected
        // 0 and isStart true, the dialog opens at the start timestamp.
        calendar.timeInMillis = if (selectedTimestamp > 0L) {
            selectedTimestamp
        } else if (isStart) {
            startTimeStamp
        } else {
            endTimeStamp
        }
        updateUIDateTime(calendar.timeInMillis)

        // The calendar must already be set here, because init reads its year, month and day for
        // the starting date.
        initDatePicker(startTimeStamp, endTimeStamp)

        if (showTimePicker) {
            initTimePicker()
        } else {
            // Without a time picker the calendar keeps the hour and minute of the initial
            // timestamp.
            requireView().findViewById<LinearLayout>(R.id.valueContainer).visibility = View.GONE
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, defaultTag)
    }


    private fun initTimePicker() {
        // The picker starts at the hour and minute the calendar holds. This runs before the listener is
        // set, so the calendar keeps its hour and minute until the user changes them.
        requireView().findViewById<TimePicker>(R.id.timePicker).currentHour = calendar[Calendar.HOUR_OF_DAY]
        requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute = calendar[Calendar.MINUTE]
        requireView().findViewById<TimePicker>(R.id.timePicker).setIs24HourView(true)
        requireView().findViewById<TimePicker>(R.id.timePicker).setOnTimeChangedListener { view, hour, minute ->
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            updateUIDateTime(calendar.timeInMillis)
            // This report fires on every change of hour or minute, not only when the dialog
            // closes.
            handler?.onSelectDate(calendar.timeInMillis)
        }
    }

    private fun initDatePicker(startTimeStamp: Long, endTimeStamp: Long) {
        // The bounds are set before init, so the picker can be restricted to the range between the
        // start and end timestamps.
        requireView().findViewById<DatePicker>(R.id.datePicker).minDate = startTimeStamp
        requireView().findViewById<DatePicker>(R.id.datePicker).maxDate = endTimeStamp

        // Calendar and DatePicker both count months from 0, so monthOfYear passes straight through
        // without adjustment.
        requireView().findViewById<DatePicker>(R.id.datePicker).init(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]) { view, year, monthOfYear, dayOfMonth ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = monthOfYear
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateUIDateTime(calendar.timeInMillis)
            handler?.onSelectDate(calendar.timeInMillis)
        }
    }

    private fun updateUIDateTime(timestamp: Long) {
        // Formats the epoch milliseconds in UTC. For example, 0 shows as 1970-01-01 and 00:00.
        requireView().findViewById<TextView>(R.id.date).text = dateFormat.format(timestamp)
        requireView().findViewById<TextView>(R.id.time).text = timeFormat.format(timestamp)
    }

    fun setDateTimePickerHandler(listener: DateTimePickerHandler) {
        handler = listener
    }

    /**
     * Exactly one picker is visible after each tap: the date label shows the date picker and the
     * time label shows the time picker.
     */
    private fun changeVisibilityPickers(selectDate: Boolean) {
        requireView().findViewById<DatePicker>(R.id.datePicker).visibility = if (selectDate) View.VISIBLE else View.GONE
        requireView().findViewById<TimePicker>(R.id.timePicker).visibility = if (selectDate) View.GONE else View.VISIBLE
    }

    companion object {
        private const val START_TIMESTAMP = "StartTimeStamp"
        private const val END_TIMESTAMP = "EndTimeStamp"
        private const val SELECTED_TIMESTAMP = "SelectedTimeStamp"
        private const val IS_START = "IsStart"
        private const val SHOW_TIME = "ShowTimePicker"

        /**
         * Null timestamps are left out of the arguments, so the defaults in onViewCreated apply. A
         * null start, for instance, becomes the current time.
         */
        fun newInstance(
                startTimestamp: Long?,
                endTimestamp: Long?,
                selectedTimestamp: Long? = null,
                isStart: Boolean = false,
                showTime: Boolean = true
        ): DateTimePicker {
            val fragment = DateTimePicker()
            val args = Bundle()

            startTimestamp?.let { args.putLong(START_TIMESTAMP, it) }
            endTimestamp?.let { args.putLong(END_TIMESTAMP, it) }
            selectedTimestamp?.let { args.putLong(SELECTED_TIMESTAMP, it) }
            // The flags are always written, so the defaults in onViewCreated apply only to
            // timestamps.
            args.putBoolean(IS_START, isStart)
            args.putBoolean(SHOW_TIME, showTime)
            fragment.arguments = args
            return fragment
        }
    }

}
