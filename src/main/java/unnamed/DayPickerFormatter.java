package unnamed;

import android.content.Context;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

public final class DayPickerFormatter implements NumberPicker.Formatter
{
	public final DateTimeDialogFragment fragment;

	public DayPickerFormatter(DateTimeDialogFragment dateTimeDialogFragment)
	{
		super();
		fragment = dateTimeDialogFragment;
	}

	@Override
	public final String format(int value)
	{
		final DateTimeDialogFragment dateTimeDialogFragment = fragment;
		final Context context = dateTimeDialogFragment.requireContext();
		final DateTime dateTime = dateTimeDialogFragment.mMinValue;
		// Formatting fails when the minimum date has not been set.
		if (dateTime == null) {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMinValue");
			throw null;
		}
		// The picker value is a day offset from midnight of the minimum day; with a minimum of
		// 10:30 on day D, value 2 gives midnight of D+2.
		final DateTime plusDays = dateTime.withTimeAtStartOfDay().plusDays(value);
		return TimeFormatter.formatDayLabel(context, plusDays, false, false);
	}
}
