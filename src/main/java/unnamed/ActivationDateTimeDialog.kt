/*
 * Builds a dialog for picking an activation date and time: today or tomorrow, plus an hour and
 * minute, all in the Prague time zone. configureDialog reads the bundle arguments and clamps the
 * starting selection to the window from the default time up to one day later. It then sets the
 * picker ranges and styling and attaches the listeners. The selectedDateTime getter combines the
 * three picker values and never returns a time earlier than the server clock plus the activation
 * protection interval. The result goes to the first of the target fragment, parent fragment or
 * activity that implements OnDateTimeSelectedListener.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

class ActivationDateTimeDialog : BaseAlertDialogFragment() {

    /**
     * Interface for listening to the date time selection.
     */
    interface OnDateTimeSelectedListener {
        /**
         * onCancel calls this with a null date and cancelled set to true.
         */
        fun onDateTimeSelected(dateTime: DateTime?, cancelled: Boolean)
    }

    /**
     * Assigned in configureDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCzechTimeZone: DateTimeZone

    /**
     * Holds a day offset, 0 for today and 1 for tomorrow, not a calendar date. All three pickers
     * are bound in configureDialog, so selectedDateTime and onSaveInstanceState need that method
     * to have run first.
     */
    lateinit var date: NumberPicker
    lateinit var hourPicker: NumberPicker
    lateinit var minutePicker: NumberPicker

    val minuteChangeListener = DatePickerValueListener(this, 0)
    /**
     * Current Prague time at configuration. Day offsets count from the start of this day, so a
     * dialog left open past midnight still counts from the earlier day.
     */
    lateinit var today: DateTime
    /**
     * 0 when the starting selection has the same day of month as today, otherwise 1; it is also
     * the date picker's first value.
     */
    @JvmField
    var dayOffset = 0

    @JvmField
    var pickerReady = false

    /**
     * Only one listener receives the result, checked in order: target fragment, parent fragment,
     * activity. If none implements the interface, the result is dropped.
     */
    fun notifyDateTimeSelected(dateTime: DateTime?, cancel: Boolean) {
        var cl: Any? = targetFragment
        if (cl is OnDateTimeSelectedListener) {
            cl.onDateTimeSelected(dateTime, cancel)
            return
        }
        cl = parentFragment
        if (cl is OnDateTimeSelectedListener) {
            cl.onDateTimeSelected(dateTime, cancel)
            return
        }
        cl = activity
        if (cl is OnDateTimeSelectedListener) {
            cl.onDateTimeSelected(dateTime, cancel)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyDateTimeSelected(null, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the live selection under the default-value key. The getter reads the pickers, so
        // they must be inflated, and the !! throws when the getter returns null because there is
        // no server clock.
        outState.putLong(KEY_DEF_VALUE, selectedDateTime!!.getMillis())
    }

    public override fun configureDialog(builder: BaseAlertDialogFragment.DialogBuilder): BaseAlertDialogFragment.DialogBuilder {
        val bundle = arguments
        mCzechTimeZone = DateTimeZone.forID("Europe/Prague")

        // getLong returns 0 for an absent key, and 0 here means now.
        val defaultValue = bundle!!.getLong(KEY_DEF_VALUE)
        val selectedValue = bundle.getLong(KEY_SELECTED_VALUE)
        val defPositive =  getString(android.R.string.ok) as CharSequence
        val positiveText = bundle.getCharSequence(KEY_POSITIVE_BTN, defPositive)
        today = DateTime(mCzechTimeZone)


        val def: DateTime
        var selectedDateTime: DateTime
        if (defaultValue == 0L) {
            // The local date-time is resolved in the device's default zone, and the resulting
            // instant is then expressed in the Prague zone.
            def = DateTime(LocalDateTime().toDateTime(), mCzechTimeZone)
        } else {
            def = DateTime(LocalDateTime(defaultValue).toDateTime(), mCzechTimeZone)
        }
        if (selectedValue == 0L) {
            selectedDateTime = def
        } else {
            selectedDateTime = DateTime(LocalDateTime(selectedValue).toDateTime(), mCzechTimeZone)

            // Clamps into [def, def + 1 day]. For example, with def at 14:35 today, a request for
            // 16:00 two days ahead becomes 14:35 tomorrow, and a request for 13:00 today becomes
            // 14:35 today.
            if (selectedDateTime.isAfter(def.plusDays(1))) {
                selectedDateTime = def.plusDays(1)
            } else if (selectedDateTime.isBefore(def)) {
                selectedDateTime = def
            }
        }
        builder.title = bundle.getCharSequence(KEY_TITLE)
        builder.positiveText = positiveText
        builder.positiveListener = DateSelectClickListener(this, defaultValue, selectedDateTime)


        builder.setNegativeButton(android.R.string.cancel,  DispatchingClickListener(0, this));
        val view = requireActivity().layoutInflater.inflate(LayoutRes.activation_date_time_picker_dialog, null)

        date = view.findViewById<View>(ViewIds.date) as NumberPicker
        hourPicker = view.findViewById<View>(ViewIds.hour) as NumberPicker
        minutePicker = view.findViewById<View>(ViewIds.minute) as NumberPicker
        // Only day-of-month numbers are compared, and any difference counts as tomorrow.
        dayOffset = if (today.dayOfMonth == selectedDateTime.dayOfMonth
        ) 0
        else 1

        // Ranges keep the choice within one day of def. With def at 14:35, a selection of 14:50
        // today gives hours 14..23 and minutes 35..59, while 10:20 tomorrow gives hours 0..14 and
        // minutes 0..59. Minute bounds tighten only when the selected hour equals def's hour.
        when (dayOffset) {
            0 -> {
                // today
                hourPicker.minValue = def.hourOfDay
                if (selectedDateTime.hourOfDay == def.hourOfDay) {
                    minutePicker.minValue = def.minuteOfHour
                } else {
                    minutePicker.minValue = 0
                }
                hourPicker.maxValue = 23
                minutePicker.maxValue = 59
            }
            1 -> {
                // tomorrow
                hourPicker.minValue = 0
                minutePicker.minValue = 0
                hourPicker.maxValue = def.hourOfDay
                if (selectedDateTime.hourOfDay == def.hourOfDay) {
                    minutePicker.maxValue = def.minuteOfHour
                } else {
                    minutePicker.maxValue = 59
                }
            }

        }

        // These values are set after the ranges because NumberPicker adjusts any value outside its
        // current bounds.
        hourPicker.value = selectedDateTime.hourOfDay
        minutePicker.value = selectedDateTime.minuteOfHour

        minutePicker.setFormatter(TwoDigitFormatter())

        // If this step fails, for example because the method is absent, the failure is only logged
        // and the dialog is still built.
        try {
            // changeValueByOne is a private method, called through reflection
            val method = minutePicker.javaClass.getDeclaredMethod("changeValueByOne", java.lang.Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(minutePicker, true);
        } catch (e: Exception) {
            AppLog.Default.d(e);
        }


        // Wrapping is off, so scrolling past tomorrow does not return to today; DayFormatter
        // formats both entries.
        date.minValue = 0
        date.maxValue = 1
        date.value = dayOffset
        date.wrapSelectorWheel = false
        date.setFormatter(DayFormatter(this) )



        try {
            // changeValueByOne is a private method, called through reflection
            val method = date.javaClass.getDeclaredMethod("changeValueByOne", java.lang.Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(date, true);
        } catch (e: Exception) {
            AppLog.Default.d(e);
        }

        setDividerColor(date, ContextCompat.getColor(requireContext(), ColorResources.colorPrimary))
        setDividerColor(hourPicker, ContextCompat.getColor(requireContext(), ColorResources.colorPrimary))
        setDividerColor(minutePicker, ContextCompat.getColor(requireContext(), ColorResources.colorPrimary))
        // Listeners are attached last, so none of the value changes made above reach them,
        // including the reflective step.
        date.setOnValueChangedListener( TimePickerChangeListener(this, def)  )
        hourPicker.setOnValueChangedListener( TimePickerValueListener(this, def)  )
        minutePicker.setOnValueChangedListener(    minuteChangeListener)

        builder.customView = view
        return builder


    }

    /**
     * Recomputed on each read as the picked day (today's start plus the offset) with the picked
     * hour and minute, but no earlier than server time plus the protection interval with seconds
     * and millis dropped. For example, server time 10:07:42 with a 5-minute interval gives a floor
     * of 10:12:00, so picking 10:10 returns 10:12, picking 10:15 returns 10:15, and a tie returns
     * the floor.
     */
    val selectedDateTime: DateTime?
        get() {
            val protectionMilis = TicketUtils.getTicketActivationProtectionMillis().toLong()

            val dayPlus = date.value

            val selectedDay = today.withTimeAtStartOfDay().plusDays(dayPlus)

            val serverClock = ServerClock.instance
            if (serverClock != null) {
                val roundedServerDate = DateTime(serverClock.date.getTime() + protectionMilis, mCzechTimeZone)
                        .withSecondOfMinute(0).withMillisOfSecond(0)

                val userSelectedDateTime = DateTime(selectedDay.getYear(), selectedDay.getMonthOfYear(), selectedDay.getDayOfMonth(), hourPicker.value, minutePicker.value, mCzechTimeZone)


                if (userSelectedDateTime.isAfter(roundedServerDate)) {
                    // user selected a later time
                    return userSelectedDateTime
                } else {
                    // user input was earlier or equal than the lower limit
                    return roundedServerDate
                }
            }
            Logger2.error("ServerTime not initialized. Call init(context) first.")
            // Without a server clock there is no floor, so the getter logs and returns null.
            return null
        }

    companion object {
        @JvmField
        val KEY_TITLE = ActivationDateTimeDialog::class.java.getName() + ".BUNDLE_TITLE"
        @JvmField
        val KEY_DEF_VALUE = ActivationDateTimeDialog::class.java.getName() + ".BUNDLE_DEF_VALUE"
        @JvmField
        val KEY_SELECTED_VALUE = ActivationDateTimeDialog::class.java.getName() + ".BUNDLE_SELECTED_VALUE"
        @JvmField
        val KEY_POSITIVE_BTN = ActivationDateTimeDialog::class.java.getName() + ".BUNDLE_POSITIVE_BTN"

        @JvmStatic
        fun setDividerColor(picker: NumberPicker, color: Int) {
            val pickerFields = NumberPicker::class.java.declaredFields
            for (pf in pickerFields) {
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    try {
                        pf.set(picker, ColorDrawable(color))
                    } catch (e: Exception) {
                        if (e is IllegalArgumentException || e is Resources.NotFoundException || e is IllegalAccessException) {
                            AppLog.Default.d(e)
                        } else {
                            throw e
                        }
                    }

                    break
                }
            }
        }
    }
}
