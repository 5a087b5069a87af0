/*
 * Lets the user pick a day within a fixed window, plus an hour and a minute, and optionally
 * departure or arrival, then reports the result to the first of target fragment, parent fragment
 * or activity that implements DateTimeSelectionListener. buildDialog must run first, because it
 * sets mMinValue and the picker fields that getSelectedDateTime, updateHourRange and
 * onSaveInstanceState read. The date picker holds a day offset from mMinValue, which
 * getSelectedDateTime turns back into a DateTime together with the hour and minute pickers.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

class DateTimeDialogFragment : BaseAlertDialogFragment() {

    /**
     * On cancellation dateTime is null and isDeparture is always passed as true.
     */
    interface DateTimeSelectionListener {
        fun onDateTimeSelected(
            cancelled: Boolean,
            dateTime: DateTime?,
            isDeparture: Boolean
        )
    }

    lateinit var vDate: NumberPicker
    lateinit var vHour: NumberPicker
    lateinit var vMinute: NumberPicker
    lateinit var vRbDeparture: RadioButton
    /**
     * Result of AppUtils.getServiceDay for the current Prague time; date picker offset 0 is its
     * calendar day, and earlier defaults are clamped up to it.
     */
    lateinit var mMinValue: DateTime

    /**
     * Delivers to at most one receiver, checked in the order target fragment, parent fragment,
     * activity; if none implements the interface the result is silently dropped.
     */
    fun notifyListener(
        cancelled: Boolean,
        dateTime: DateTime?,
        isDeparture: Boolean
    ) {
        val tfragment = targetFragment
        if (tfragment is DateTimeSelectionListener) {
            tfragment.onDateTimeSelected(cancelled, dateTime, isDeparture)
        } else {
            val pfragment = parentFragment
            if (pfragment is DateTimeSelectionListener) {
                pfragment.onDateTimeSelected(cancelled, dateTime, isDeparture)
            } else {
                val activity = activity
                if (activity is DateTimeSelectionListener) {
                    activity.onDateTimeSelected(cancelled, dateTime, isDeparture)
                }
            }
        }
    }

    /**
     * Cancelling reports the same values as the negative button: cancelled true, no date,
     * departure true.
     */
    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        notifyListener(true, null, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reads the pickers, so it needs buildDialog to have run; it writes under the same keys
        // buildDialog reads from the arguments.
        val selected = getSelectedDateTime()
        outState.putLong(KEY_DEF_VALUE, selected.millis)
        outState.putBoolean(KEY_IS_DEP, vRbDeparture.isChecked)
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        val args = arguments ?: Bundle()
        // All values use this fixed zone, so the window and the default do not depend on the
        // device time zone.
        val tz = DateTimeZone.forID("Europe/Prague")

        // getLong gives 0 when the key is absent, and 0 is treated below as no default, meaning
        // now.
        val inDate = args.getLong(KEY_DEF_VALUE)
        val now = DateTime(tz)
        mMinValue = AppUtils.getServiceDay(now)
        // The last selectable minute is one minute before the service day plus 13 days; if
        // getServiceDay returned midnight of day 1, the maximum would be 23:59 on day 13.
        val maxDateTime = AppUtils.getServiceDay(now).plusDays(13).minusMinutes(1)

        var defaultDate = if (inDate == 0L) {
            DateTime(tz)
        } else {
            DateTime(inDate, tz)
        }

        // Clamping into mMinValue..maxDateTime keeps the day offset computed below within
        // 0..maxDays.
        if (defaultDate.isBefore(mMinValue)) {
            defaultDate = mMinValue
        } else if (defaultDate.isAfter(maxDateTime)) {
            defaultDate = maxDateTime
        }

        builder.title = args.getCharSequence(KEY_TITLE)
        // The selection is read from the pickers when the button is clicked, not when the dialog
        // is built.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            val selected = getSelectedDateTime()
            notifyListener(
                false,
                selected,
                vRbDeparture.isChecked
            )
        }
        builder.setNegativeButton(android.R.string.cancel) { _, _ ->
            notifyListener(
                true,
                null,
                true
            )
        }

        // create dialog view
        val dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_date_time_picker, null)
        // The !! operators make a layout missing any of these ids fail while the dialog is being
        // built.
        val arrDepGroup = dialogView.findViewById<RadioGroup>(R.id.rg_arr_dep)!!
        vRbDeparture = dialogView.findViewById<RadioButton>(R.id.rb_departure)!!

        val datePicker: NumberPicker = dialogView.findViewById<NumberPicker>(R.id.date)!!
        val hourPicker: NumberPicker = dialogView.findViewById<NumberPicker>(R.id.hour)!!
        val minutePicker: NumberPicker = dialogView.findViewById<NumberPicker>(R.id.minute)!!
        this.vDate = datePicker
        this.vHour = hourPicker
        this.vMinute = minutePicker

        // A missing KEY_IS_DEP reads as false, so arrival is preselected by default.
        arrDepGroup.check(
            if (args.getBoolean(KEY_IS_DEP)) {
                R.id.rb_departure
            } else {
                R.id.rb_arrival
            }
        )

        // The switch is hidden unless the argument is true, but its checked state is still
        // reported.
        if (!args.getBoolean(KEY_SHOW_ARR_DEP_SWITCH)) {
            arrDepGroup.visibility = View.GONE
        }

        // setup date picker
        val maxDays = Days.daysBetween(
            mMinValue.withTimeAtStartOfDay(),
            maxDateTime.withTimeAtStartOfDay()
        ).days

        // Picker values are day offsets between the start-of-day dates; in the window above, day 1
        // to day 13 gives maxDays 12, so values run 0..12.
        datePicker.minValue = 0
        datePicker.maxValue = maxDays
        datePicker.value = Days.daysBetween(
            mMinValue.withTimeAtStartOfDay(),
            defaultDate.withTimeAtStartOfDay()
        ).days
        // Without wrapping, scrolling past the last day does not jump back to the first.
        datePicker.wrapSelectorWheel = false
        datePicker.setFormatter(DayPickerFormatter(this))
        datePicker.setOnValueChangedListener(DateValueChangeListener(this, maxDateTime, maxDays))

        // Calls the NumberPicker's private changeValueByOne(true) by reflection; if this fails,
        // the exception is only logged and setup continues.
        try {
            val method = datePicker.javaClass.getDeclaredMethod(
                "changeValueByOne",
                Boolean::class.java
            )
            method.isAccessible = true
            method.invoke(datePicker, true)
        } catch (e: Exception) {
            AppLogger.logger.d(e)
        }
        try {
            // Clears the input filters on the picker's internal EditText, read from the private
            // field mInputText; any failure is only logged.
            val f = NumberPicker::class.java.getDeclaredField("mInputText")
            f.isAccessible = true
            val inputText = f.get(datePicker) as EditText
            inputText.filters = arrayOfNulls<InputFilter?>(0)
        } catch (e: Exception) {
            AppLogger.logger.d(e)
        }

        // Runs after datePicker.value is set, because the hour bounds depend on the selected day
        // offset, and before the default hour is assigned.
        updateHourRange(maxDateTime, datePicker.value, maxDays)

        // setup hour picker
        hourPicker.value = defaultDate.hourOfDay

        // setup minute picker
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter(TwoDigitFormatter())
        minutePicker.value = defaultDate.minuteOfHour

        try {
            val method = minutePicker.javaClass.getDeclaredMethod(
                "changeValueByOne",
                Boolean::class.java
            )
            method.isAccessible = true
            method.invoke(minutePicker, true)
        } catch (e: Exception) {
            AppLogger.logger.d(e)
        }
        try {
            val f = NumberPicker::class.java.getDeclaredField("mInputText")
            f.isAccessible = true
            val inputText = f.get(minutePicker) as EditText
            inputText.filters = arrayOfNulls<InputFilter?>(0)
        } catch (e: Exception) {
            AppLogger.logger.d(e)
        }

        // update dividers
        setDividerColor(datePicker, ContextCompat.getColor(
            requireContext(),
            R.color.colorPrimary
        ))
        setDividerColor(hourPicker, ContextCompat.getColor(
            requireContext(),
            R.color.colorPrimary
        ))
        setDividerColor(minutePicker, ContextCompat.getColor(
            requireContext(),
            R.color.colorPrimary
        ))

        // The view is handed to the builder only after every picker has its range, value and
        // divider set.
        builder.customView = dialogView
        return builder
    }

    /**
     * Narrows the hour range only at the ends of the window: on offset 0 with the current hour at
     * or before mMinValue's hour, hours run from that hour to 23; on the last offset with the
     * current hour at or after maxDate's hour, they run from 0 to that hour; otherwise 0..23. For
     * example, if mMinValue's hour were 4 and the hour shown were 2 on offset 0, the range would
     * become 4..23.
     */
    fun updateHourRange(
        maxDate: DateTime,
        valueToDate: Int,
        maxDateToDate: Int
    ) {
        val currentHour = vHour.value
        val minHour: Int
        val maxHour: Int

        if (valueToDate == 0 && currentHour <= mMinValue.hourOfDay) {
            minHour = mMinValue.hourOfDay
            maxHour = 23
        } else if (valueToDate == maxDateToDate && currentHour >= maxDate.hourOfDay) {
            minHour = 0
            maxHour = maxDate.hourOfDay
        } else {
            minHour = 0
            maxHour = 23
        }

        vHour.minValue = minHour
        vHour.maxValue = maxHour
    }

    /**
     * Adds the day offset to the start of mMinValue's day, then rebuilds a DateTime in the same
     * zone from that date and the picked hour and minute; offset 2 with 08:30 gives 08:30 two
     * calendar days after mMinValue's date. Joda throws if that local time falls in a
     * daylight-saving gap.
     */
    fun getSelectedDateTime(): DateTime {
        val dateToTime = vDate.value
        var selectedDate = mMinValue.withTimeAtStartOfDay().plusDays(dateToTime)
        selectedDate = selectedDate.toDateTime()
        return DateTime(
            selectedDate.year,
            selectedDate.monthOfYear,
            selectedDate.dayOfMonth,
            vHour.value, vMinute.value,
            selectedDate.zone
        )
    }

    /**
     * The keys are prefixed with the class name so they do not collide with other entries in a
     * shared bundle.
     */
    companion object {
        @JvmField
        val KEY_TITLE = DateTimeDialogFragment::class.java.name +
                ".BUNDLE_TITLE"
        @JvmField
        val KEY_DEF_VALUE = DateTimeDialogFragment::class.java.name +
                ".BUNDLE_DEF_VALUE"
        @JvmField
        val KEY_IS_DEP = DateTimeDialogFragment::class.java.name +
                ".BUNDLE_IS_DEP"
        @JvmField
        val KEY_SHOW_ARR_DEP_SWITCH = DateTimeDialogFragment::class.java.name +
                ".BUNDLE_SHOW_ARR_DEP_SWITCH"

        /**
         * Scans NumberPicker's declared fields for the private mSelectionDivider and replaces it
         * with a solid ColorDrawable; if no such field exists nothing changes. IllegalArgument,
         * NotFound and IllegalAccess exceptions are logged, and any other exception propagates.
         */
        fun setDividerColor(picker: NumberPicker, color: Int) {
            val fields = NumberPicker::class.java.declaredFields
            for (f in fields) {
                if (f.name == "mSelectionDivider") {
                    f.isAccessible = true
                    try {
                        val colorDrawable = ColorDrawable(color)
                        f.set(picker, colorDrawable)
                    } catch (e: Exception) {
                        when (e) {
                            is IllegalArgumentException,
                            is Resources.NotFoundException,
                            is IllegalAccessException -> {
                                AppLogger.logger.d(e)
                            }
                            else -> throw e
                        }
                    }

                    // Field names are unique within one class, so the scan can stop at the first
                    // match.
                    break
                }
            }
        }
    }
}
