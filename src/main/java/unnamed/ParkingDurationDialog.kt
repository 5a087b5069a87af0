/*
 * Shows an hours-and-minutes pair of NumberPickers for choosing a parking duration in minutes. The
 * bounds come from bundle arguments or, when those are missing, from the stored initial advanced
 * filters. The companion's show method stores the starting value and attaches the activity as
 * listener. buildDialog splits the minimum, maximum and current values into hours and minutes and
 * wires the OK and cancel buttons. Changing the hour re-runs updateMinuteRange, so the minute
 * wheel stays within the limits at the first and last hour.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.NumberPicker

class ParkingDurationDialog : DialogFragmentBase() {
    interface ParkingDurationListener {
        fun onParkingDurationSelected(minutes: Int)
    }

    lateinit var vHour: NumberPicker
    lateinit var vMinute: NumberPicker
    @JvmField
    var listener: ParkingDurationListener? = null

    companion object {
        @JvmField
        val TAG: String = ParkingDurationDialog::class.java.name
        @JvmField
        val MIN_VALUE_KEY = "${ParkingDurationDialog::class.java.name}.BUNDLE_MIN_VALUE"
        @JvmField
        val MAX_VALUE_KEY = "${ParkingDurationDialog::class.java.name}.BUNDLE_MAX_VALUE"
        @JvmField
        val SELECTED_VALUE_KEY = "${ParkingDurationDialog::class.java.name}.BUNDLE_SELECTED_VALUE"

        /** Opens the picker on the given duration in seconds, between the initial filters' limits. */
        @JvmStatic
        fun <T> show(activity: T, seconds: Int) where T : FragmentActivity, T : ParkingDurationListener {
            val dialog = ParkingDurationDialog()
            // The value is stored as minutes: 5400 seconds becomes 90.0, which buildDialog rounds
            // to 90. The minimum and maximum keys are left unset, so buildDialog falls back to the
            // filter limits for them.
            dialog.arguments = Bundle().apply { putFloat(SELECTED_VALUE_KEY, seconds / 60f) }
            dialog.listener = activity
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit would throw.
            activity.supportFragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss()
        }

        /**
         * Replaces NumberPicker's private selection-divider drawable with a solid color, finding
         * the field by name through reflection. If no field has that name, the picker is left
         * unchanged.
         */
        @JvmStatic
        fun setDividerColor(picker: NumberPicker, color: Int) {
            val pickerFields = NumberPicker::class.java.declaredFields

            for (pickerField in pickerFields) {
                if (pickerField.name == "mSelectionDivider") {
                    pickerField.isAccessible = true
                    try {
                        val colorDrawable = ColorDrawable(color)
                        pickerField.set(picker, colorDrawable)
                    } catch (e: Exception) {
                        // Only these three failures are logged and skipped; any other exception
                        // propagates to the caller.
                        when (e) {
                            is IllegalArgumentException,
                            is Resources.NotFoundException,
                            is IllegalAccessException -> AppLogger.logger.d(e)
                            else -> throw e
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Narrows the minute wheel for an hour: at minHour it starts at minMinute, at maxHour it ends
     * at maxMinute, and otherwise it runs 0..59. If minHour equals maxHour, it runs
     * minMinute..maxMinute.
     */
    fun updateMinuteRange(
        hour: Int,
        minHour: Int,
        maxHour: Int,
        minMinute: Int,
        maxMinute: Int
    ) {
        // With minHour 0, maxHour 2, minMinute 15 and maxMinute 30, hour 0 gives 15..59, hour 1
        // gives 0..59 and hour 2 gives 0..30.
        when (hour) {
            minHour -> {
                vMinute.minValue = minMinute
                vMinute.maxValue = if (minHour == maxHour) maxMinute else if (59 - minMinute > 0) 59 else 0
            }
            // Reached only when maxHour differs from minHour, because the minHour branch is
            // matched first.
            maxHour -> {
                vMinute.minValue = 0
                vMinute.maxValue = maxMinute
            }
            else -> {
                vMinute.minValue = 0
                vMinute.maxValue = 59
            }
        }
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        val arguments = arguments
        val accountManager = AppPreferences.instance
        val initialFilters = accountManager.initialAdvancedFilters

        val view = layoutInflater.inflate(R.layout.dialog_parking_duration_picker, null)
        vHour = view.findViewById<View>(R.id.hour) as NumberPicker
        vMinute = view.findViewById<View>(R.id.minute) as NumberPicker

        val highlightColor = ColorResources.getColor(requireContext(), R.color.colorPrimary)

        // Rounded to whole minutes. The filter value is used both when there are no arguments and
        // when the key is absent.
        val currentValue =
            Math.round(arguments?.getFloat(SELECTED_VALUE_KEY, initialFilters.initialParkingMaxDuration)
                ?: initialFilters.initialParkingMaxDuration)

        val minValue =
            Math.round(arguments?.getFloat(MIN_VALUE_KEY, initialFilters.minParkingMaxDuration)
                ?: initialFilters.minParkingMaxDuration)

        val maxValue =
            Math.round(arguments?.getFloat(MAX_VALUE_KEY, initialFilters.maxParkingMaxDuration)
                ?: initialFilters.maxParkingMaxDuration)

        // For minValue 45 and maxValue 150, this gives minHours 0, minMinutes 45, maxHours 2 and
        // maxMinutes 30.
        val minHours = if (minValue < 60) 0 else minValue / 60
        val maxHours = maxValue / 60
        val minMinutes = if (minValue >= 60) minValue % 60 else minValue
        val maxMinutes = maxValue % 60

        builder.title = getString(R.string.advanced_parking_max_duration_section)
        builder.positiveButtonText = getString(R.string.dialog_ok)
        builder.positiveListener = ParkingConfirmListener(0, this)

        builder.negativeButtonText = getString(R.string.dialog_cancel)
        builder.negativeListener = ClickDispatcher6(1, this)

        vHour.minValue = minHours
        vHour.maxValue = maxHours
        vHour.value = currentValue / 60
        vHour.wrapSelectorWheel = false

        // Runs after the hour is set and before the minute value, so the minute wheel's range
        // matches the starting hour.
        updateMinuteRange(vHour.value, minHours, maxHours, minMinutes, maxMinutes)

        // For a current value of 90, the hour wheel shows 1 and the minute wheel shows 30.
        vMinute.value = currentValue % 60
        vMinute.setFormatter(TwoDigitFormatter())

        val autoList = vMinute::class.java
        try {
            // NumberPicker.changeValueByOne is not public, so it is invoked via reflection
            val changeValueMethod = autoList.getDeclaredMethod("changeValueByOne", Boolean::class.javaPrimitiveType)
            changeValueMethod.isAccessible = true
            // Passing true advances the minute wheel one step from the value just set. Any
            // reflection failure is only logged, and the dialog is still built.
            changeValueMethod.invoke(vMinute, true)
        } catch (e: Exception) {
            AppLogger.logger.d(e)
        }

        setDividerColor(vHour, highlightColor)
        setDividerColor(vMinute, highlightColor)

        // Re-narrows the minute wheel on every hour change, using the bounds computed above.
        vHour.setOnValueChangedListener { _, _, newVal ->
            updateMinuteRange(newVal, minHours, maxHours, minMinutes, maxMinutes)
        }

        builder.customView = view

        return builder
    }
}
