package unnamed

import android.widget.NumberPicker

/** Day wheel labels of [ActivationDateTimeDialog]: value 0 is its today, 1 the day after. */
class DayFormatter(private val dialog: ActivationDateTimeDialog) : NumberPicker.Formatter {
    override fun format(value: Int): String =
        TimeFormatter.formatDayLabel(dialog.requireContext(), dialog.today.plusDays(value), false, false)
}
