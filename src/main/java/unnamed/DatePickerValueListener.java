/*
 * Reacts to a number-picker change in one of two dialogs, chosen by kind. For the activation
 * dialog it only marks the picker as ready. For the birthdate dialog it derives the allowed month
 * range from the dialog's minimum and maximum dates and the picked year, then clamps the working
 * month into it. It then derives the day range for that month, moves the month and day pickers
 * into range where needed, and writes the new bounds back to both pickers.
 */
package unnamed;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public final class DatePickerValueListener implements NumberPicker.OnValueChangeListener
{
    // 0: activation date dialog, anything else: birthdate dialog
    public final int kind;
    /**
     * The dialog this listener updates. It is cast to the activation or birthdate dialog type
     * according to kind, so pairing a kind with the wrong dialog class fails with
     * ClassCastException on the first change.
     */
    public final BaseAlertDialogFragment owner;

    public DatePickerValueListener(final BaseAlertDialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    /**
     * The picker argument and the old and new values are ignored, and every value is read from the
     * owner dialog. The outcome is therefore the same whichever picker fired.
     */
    @Override
    public final void onValueChange(final NumberPicker numberPicker, final int oldValue, final int newValue) {
        final int kind = this.kind;
        // Lowest allowed day. It stays 1 unless the working month is the month of the minimum
        // date, where it is raised to that date's day.
        int minDay = 1;
        switch (kind) {
        default: {
            // Birthdate dialog. Every read of a picker or bound below passes a Kotlin late-init
            // check that throws UninitializedPropertyAccessException if the field is unset. The
            // dialog must therefore create its year, month and day pickers and set minValue and
            // maxValue before any picker can fire this listener.
            final BirthdatePickerDialog owner = (BirthdatePickerDialog)this.owner;
            final NumberPicker month = owner.month;
            if (month == null) {
                Intrinsics.throwUninitializedPropertyAccessException("month");
                throw null;
            }
            // value is the working month. It starts as the picker's current month and may be
            // clamped below, and later steps read this local rather than the picker.
            int value = month.getValue();
            final NumberPicker month2 = owner.month;
            if (month2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("month");
                throw null;
            }
            // The month picker is reset to the full 1 to 12 range through the dialog before one of
            // the branches narrows it, so each branch starts from the full range whatever the
            // previous call left.
            owner.setMonthRange(month2, 1, 12);
            final AbstractDateTime maxDate = owner.maxValue;
            if (maxDate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                throw null;
            }
            // The two bound years are compared first; only when they differ does the picked year
            // decide the limits.
            final int year = maxDate.getYear();
            final AbstractDateTime minDate = owner.minValue;
            if (minDate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minValue");
                throw null;
            }
            int maxDay;
            // When both bounds share a year, months are limited to the span between them whatever
            // the year picker shows. For example, bounds in March and October of one year give
            // months 3 to 10.
            if (year == minDate.getYear()) {
                // Minimum and maximum fall in the same year
                final NumberPicker month3 = owner.month;
                if (month3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("month");
                    throw null;
                }
                final AbstractDateTime minDate2 = owner.minValue;
                if (minDate2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minValue");
                    throw null;
                }
                month3.setMinValue(minDate2.getMonthOfYear());
                final NumberPicker month4 = owner.month;
                if (month4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("month");
                    throw null;
                }
                final AbstractDateTime maxDate2 = owner.maxValue;
                if (maxDate2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                    throw null;
                }
                month4.setMaxValue(maxDate2.getMonthOfYear());
                final AbstractDateTime maxDate3 = owner.maxValue;
                if (maxDate3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                    throw null;
                }
                // Clamps the working month into that span. A month above it goes to the maximum
                // month, and a month below it goes to the minimum month, with the picker moved
                // there as well.
                if (value > maxDate3.getMonthOfYear()) {
                    final AbstractDateTime maxDate4 = owner.maxValue;
                    if (maxDate4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                        throw null;
                    }
                    value = maxDate4.getMonthOfYear();
                }
                else {
                    final AbstractDateTime minDate3 = owner.minValue;
                    if (minDate3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minValue");
                        throw null;
                    }
                    if (value < minDate3.getMonthOfYear()) {
                        final AbstractDateTime minDate4 = owner.minValue;
                        if (minDate4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        value = minDate4.getMonthOfYear();
                        final NumberPicker month5 = owner.month;
                        if (month5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        final AbstractDateTime minDate5 = owner.minValue;
                        if (minDate5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        month5.setValue(minDate5.getMonthOfYear());
                    }
                }
                final AbstractDateTime maxDate5 = owner.maxValue;
                if (maxDate5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                    throw null;
                }
                // Day limits: in the maximum month the last day is the maximum date's day. In the
                // minimum month the first day is the minimum date's day and the last is that
                // month's length. Any other month uses its full length in the picked year.
                if (maxDate5.getMonthOfYear() == value) {
                    final AbstractDateTime maxDate6 = owner.maxValue;
                    if (maxDate6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                        throw null;
                    }
                    maxDay = maxDate6.getDayOfMonth();
                }
                else {
                    final AbstractDateTime minDate6 = owner.minValue;
                    if (minDate6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minValue");
                        throw null;
                    }
                    if (minDate6.getMonthOfYear() == value) {
                        final AbstractDateTime minDate7 = owner.minValue;
                        if (minDate7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        minDay = minDate7.getDayOfMonth();
                        final DateTime minDate8 = owner.minValue;
                        if (minDate8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        // dayOfMonth().getMaximumValue() on a Joda DateTime gives the number of
                        // days in that date's month, for example 29 for February 2012.
                        maxDay = minDate8.dayOfMonth().getMaximumValue();
                    }
                    else {
                        final NumberPicker year2 = owner.year;
                        if (year2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("year");
                            throw null;
                        }
                        // A date on the first of the working month in the picked year is built
                        // only to read the month's length. February therefore follows the picked
                        // year: 28 days for 2023, 29 for 2024.
                        maxDay = new DateTime(year2.getValue(), value, 1, 0, 0).dayOfMonth().getMaximumValue();
                    }
                }
            }
            else {
                // The bounds span different years, so the limits depend on whether the picked year
                // is the maximum year, the minimum year or one in between.
                final AbstractDateTime maxDate7 = owner.maxValue;
                if (maxDate7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                    throw null;
                }
                final int year3 = maxDate7.getYear();
                final NumberPicker year4 = owner.year;
                if (year4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("year");
                    throw null;
                }
                if (year3 == year4.getValue()) {
                    // Selected year is the maximum year
                    final AbstractDateTime maxDate8 = owner.maxValue;
                    if (maxDate8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                        throw null;
                    }
                    // In the maximum year, a month past the maximum month is pulled back to it,
                    // both in the working value and on the picker. Example: maximum 2024-06-10
                    // with month 7 picked gives month 6, days 1 to 10 and months 1 to 6.
                    if (value > maxDate8.getMonthOfYear()) {
                        final AbstractDateTime maxDate9 = owner.maxValue;
                        if (maxDate9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        value = maxDate9.getMonthOfYear();
                        final NumberPicker month6 = owner.month;
                        if (month6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        final AbstractDateTime maxDate10 = owner.maxValue;
                        if (maxDate10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        month6.setValue(maxDate10.getMonthOfYear());
                    }
                    final AbstractDateTime maxDate11 = owner.maxValue;
                    if (maxDate11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                        throw null;
                    }
                    if (maxDate11.getMonthOfYear() == value) {
                        final AbstractDateTime maxDate12 = owner.maxValue;
                        if (maxDate12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        maxDay = maxDate12.getDayOfMonth();
                    }
                    else {
                        final NumberPicker year5 = owner.year;
                        if (year5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("year");
                            throw null;
                        }
                        maxDay = new DateTime(year5.getValue(), value, 1, 0, 0).dayOfMonth().getMaximumValue();
                    }
                    // Months in the maximum year run from January to the maximum month.
                    final NumberPicker month7 = owner.month;
                    if (month7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("month");
                        throw null;
                    }
                    month7.setMinValue(1);
                    final NumberPicker month8 = owner.month;
                    if (month8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("month");
                        throw null;
                    }
                    final AbstractDateTime maxDate13 = owner.maxValue;
                    if (maxDate13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                        throw null;
                    }
                    month8.setMaxValue(maxDate13.getMonthOfYear());
                }
                else {
                    final AbstractDateTime minDate9 = owner.minValue;
                    if (minDate9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minValue");
                        throw null;
                    }
                    final int minYear = minDate9.getYear();
                    final NumberPicker yearPicker = owner.year;
                    if (yearPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("year");
                        throw null;
                    }
                    if (minYear == yearPicker.getValue()) {
                        // Selected year is the minimum year
                        final AbstractDateTime minDate10 = owner.minValue;
                        if (minDate10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        // In the minimum year, a month before the minimum month is raised to it.
                        // Example: minimum 2000-03-15 with month 2 picked moves the month to 3,
                        // giving days 15 to 31 and months 3 to 12.
                        if (value < minDate10.getMonthOfYear()) {
                            final AbstractDateTime minDate11 = owner.minValue;
                            if (minDate11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("minValue");
                                throw null;
                            }
                            value = minDate11.getMonthOfYear();
                            final NumberPicker month9 = owner.month;
                            if (month9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("month");
                                throw null;
                            }
                            final AbstractDateTime minDate12 = owner.minValue;
                            if (minDate12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("minValue");
                                throw null;
                            }
                            month9.setValue(minDate12.getMonthOfYear());
                        }
                        final AbstractDateTime minDate13 = owner.minValue;
                        if (minDate13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        if (minDate13.getMonthOfYear() == value) {
                            final AbstractDateTime minDate14 = owner.minValue;
                            if (minDate14 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("minValue");
                                throw null;
                            }
                            final int dayOfMonth2 = minDate14.getDayOfMonth();
                            final DateTime minDate15 = owner.minValue;
                            if (minDate15 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("minValue");
                                throw null;
                            }
                            maxDay = minDate15.dayOfMonth().getMaximumValue();
                            // Both day limits come from the minimum date: its day becomes the
                            // first allowed day and its month length the last.
                            minDay = dayOfMonth2;
                        }
                        else {
                            final NumberPicker year6 = owner.year;
                            if (year6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("year");
                                throw null;
                            }
                            maxDay = new DateTime(year6.getValue(), value, 1, 0, 0).dayOfMonth().getMaximumValue();
                        }
                        // Months in the minimum year run from the minimum month to December.
                        final NumberPicker month10 = owner.month;
                        if (month10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        final AbstractDateTime minDate16 = owner.minValue;
                        if (minDate16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        month10.setMinValue(minDate16.getMonthOfYear());
                        final NumberPicker month11 = owner.month;
                        if (month11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        month11.setMaxValue(12);
                    }
                    else {
                        // A year strictly between the bounds allows every month and every day of
                        // the picked month. The picker's own month is read here because nothing in
                        // this branch clamps it.
                        final NumberPicker year7 = owner.year;
                        if (year7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("year");
                            throw null;
                        }
                        final int value2 = year7.getValue();
                        final NumberPicker month12 = owner.month;
                        if (month12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        maxDay = new DateTime(value2, month12.getValue(), 1, 0, 0).dayOfMonth().getMaximumValue();
                        final NumberPicker month13 = owner.month;
                        if (month13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        month13.setMinValue(1);
                        final NumberPicker month14 = owner.month;
                        if (month14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("month");
                            throw null;
                        }
                        month14.setMaxValue(12);
                    }
                }
            }
            final NumberPicker month15 = owner.month;
            if (month15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("month");
                throw null;
            }
            final int minValue = month15.getMinValue();
            final NumberPicker month16 = owner.month;
            if (month16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("month");
                throw null;
            }
            // Whichever branch set the month bounds, they are passed back through the dialog's
            // setMonthRange using the picker's current minimum and maximum.
            owner.setMonthRange(month15, minValue, month16.getMaxValue());
            final NumberPicker day = owner.day;
            if (day == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day");
                throw null;
            }
            // Only the upper side of the day value is adjusted here, and it is lowered before the
            // bounds change. The lower bound is applied through setMinValue below.
            if (day.getValue() > maxDay) {
                final NumberPicker day2 = owner.day;
                if (day2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("day");
                    throw null;
                }
                day2.setValue(maxDay);
            }
            final NumberPicker day3 = owner.day;
            if (day3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day");
                throw null;
            }
            // Example: minimum 2000-03-15 with March 2000 picked gives days 15 to 31, while April
            // 2000 gives days 1 to 30.
            day3.setMinValue(minDay);
            final NumberPicker day4 = owner.day;
            if (day4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day");
                throw null;
            }
            day4.setMaxValue(maxDay);
            return;
        }
        // Activation dialog: any value change only marks its picker as ready. No ranges are
        // touched and nothing is clamped.
        case 0: {
            ((ActivationDateTimeDialog)this.owner).pickerReady = true;
        }
        }
    }
}
