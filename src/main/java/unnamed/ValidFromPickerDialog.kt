/*
 * Shows a dialog for picking a day as an offset from a minimum date. buildDialog reads the title,
 * the default and minimum dates and a day count from the arguments. It fills a NumberPicker with
 * indices from 0 to the day count, labels them with DatePickerFormatter and selects the default
 * day. onSaveInstanceState turns the chosen index back into a date by adding that many days to
 * mMinDate. buildDialog has to run first, because it sets both lateinit fields that
 * onSaveInstanceState reads.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import java.lang.reflect.Method

internal class ValidFromPickerDialog : DialogFragmentBase() {

    @JvmField
    var listener: PassValiditySelectionFragment? = null
    lateinit var mMinDate: DateTime
    lateinit var vDate: NumberPicker

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // For example, a minimum of March 1 and a picker value of 3 save March 4 in milliseconds.
        val index = vDate.value
        val selectedDate = mMinDate.plusDays(index)
        outState.putLong(BUNDLE_DEF_VALUE_KEY, selectedDate.millis)
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        val args = arguments ?: Bundle()
        val context = requireContext()
        // All day arithmetic and labels use this single fixed zone, whatever the device's zone is.
        val zone = DateTimeZone.forID("Europe/Prague")

        val defValue = args.getLong(BUNDLE_DEF_VALUE_KEY)
        val minValue = args.getLong(BUNDLE_MIN_VALUE_KEY)
        // With the default of 59, the picker spans indices 0 to 59, which is 60 selectable days.
        val daysCount = args.getInt(BUNDLE_DAYS_COUNT_KEY, 59)

        mMinDate = DateTime(minValue, zone)

        val todayStr = context.getString(R.string.today)
        val tomorrowStr = context.getString(R.string.tomorrow)
        val detailDateFormatStr = context.getString(R.string.passes_detail_date_format)

        val dialogTitle = args.getCharSequence(BUNDLE_TITLE_KEY)
        builder.setTitle(dialogTitle)

        val okTitle = getString(R.string.dialog_ok)
        // Applies the picked day to the listener (ClickDispatcher10's default kind).
        builder.setPositiveButton(okTitle) { v: View -> ClickDispatcher10(8, this).onClick(v) }

        val cancelTitle = getString(R.string.dialog_cancel)
        // The negative button uses ActionClickListener9 with kind 10.
        builder.setNegativeButton(cancelTitle, ActionClickListener9(10, this))

        val view = layoutInflater.inflate(R.layout.dialog_valid_from_picker, null)
        vDate = view.findViewById<NumberPicker>(R.id.np_date)!!

        vDate.minValue = 0
        vDate.maxValue = daysCount
        // Wrapping is off, so scrolling stops at the first and last day.
        vDate.wrapSelectorWheel = false

        // Tints the selection divider through the picker's hidden field
        val color = ColorResources.getColor(context, R.color.colorPrimary)
        for (pf in NumberPicker::class.java.declaredFields) {
            if (pf.name != "mSelectionDivider") continue
            pf.isAccessible = true
            try {
                pf.set(vDate, ColorDrawable(color))
            } catch (_: Exception) {
            }
            // Only the first field with that name is changed.
            break
        }

        vDate.setFormatter(DatePickerFormatter(
            zone, this, todayStr, tomorrowStr, detailDateFormatStr
        ))

        // A default earlier than the minimum is clamped to it, so the picker starts at index 0.
        val startDate = DateTime(defValue.coerceAtLeast(minValue), zone)
        // Whole days between the minimum and the start date give the index. For example, a default
        // two days after the minimum selects 2.
        vDate.value = Days.daysBetween(mMinDate, startDate).days

        // Advances the picker through its hidden changeValueByOne method
        try {
            val inverseM: Method = vDate.javaClass
                .getDeclaredMethod("changeValueByOne", Boolean::class.javaPrimitiveType)
            inverseM.isAccessible = true
            // Passing true steps the picker by one, and any failure while looking up or calling
            // the method is ignored.
            inverseM.invoke(vDate, true)
        } catch (_: Exception) {
        }

        builder.setView(view)

        return builder
    }

    companion object {
        /**
         * Each key is prefixed with the class name, so these argument keys cannot collide with
         * other keys in the same Bundle.
         */
        @JvmField
        val BUNDLE_TITLE_KEY: String = ValidFromPickerDialog::class.java.name + ".BUNDLE_TITLE"

        @JvmField
        val BUNDLE_DEF_VALUE_KEY: String =
            ValidFromPickerDialog::class.java.name + ".BUNDLE_DEF_VALUE"

        @JvmField
        val BUNDLE_MIN_VALUE_KEY: String =
            ValidFromPickerDialog::class.java.name + ".BUNDLE_MIN_VALUE"

        @JvmField
        val BUNDLE_DAYS_COUNT_KEY: String =
            ValidFromPickerDialog::class.java.name + ".BUNDLE_DAYS_COUNT"
    }


}
