/*
 * Shows day, month and year pickers in a dialog and, on OK, hands the chosen date at noon in the
 * Europe/Prague zone to an optional listener. newInstance packs the title, default date and bounds
 * into the arguments. configureDialog must run before anything reads the pickers, because it fills
 * minValue, maxValue, the month names and the three lateinit pickers. It narrows the month and day
 * ranges according to where the default falls between the bounds. It then uses reflection to tint
 * the dividers and to clear the day field's input filters.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.NumberPicker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class BirthdatePickerDialog : BaseAlertDialogFragment() {

	companion object {
		@JvmField
		val TITLE_KEY = BirthdatePickerDialog::class.java.name + ".BUNDLE_TITLE"
		@JvmField
		val DEF_VALUE_KEY = BirthdatePickerDialog::class.java.name + ".BUNDLE_DEF_VALUE"
		@JvmField
		val MAX_VALUE_KEY = BirthdatePickerDialog::class.java.name + ".BUNDLE_MAX_VALUE"
		@JvmField
		val MIN_VALUE_KEY = BirthdatePickerDialog::class.java.name + ".BUNDLE_MIN_VALUE"

		@JvmStatic
		fun newInstance(title: String, defaultDate: DateTime, maxDate: DateTime): BirthdatePickerDialog {
			val args = Bundle()
			args.putCharSequence(TITLE_KEY, title)
			args.putLong(DEF_VALUE_KEY, defaultDate.millis)
			args.putLong(MAX_VALUE_KEY, maxDate.millis)
			// -1 means no lower bound; configureDialog then uses 120 years before the maximum.
			args.putLong(MIN_VALUE_KEY, -1)

			val fragment = BirthdatePickerDialog()
			fragment.arguments = args
			return fragment
		}

		// Tints the picker's selection divider via reflection
		@JvmStatic
		fun setDividerColor(picker: NumberPicker, color: Int) {
			// Searches NumberPicker's own declared fields by name; if none matches, the loop ends
			// and the picker is left unchanged.
			val pickerFields = NumberPicker::class.java.declaredFields
			for (pf in pickerFields) {
				if (pf.name == "mSelectionDivider") {
					pf.isAccessible = true
					try {
						val colorDrawable = ColorDrawable(color)
						pf.set(picker, colorDrawable)
					} catch (e: Exception) {
						// Only these three failures are logged and ignored; any other exception
						// reaches the caller.
						if (e is IllegalArgumentException
								|| e is Resources.NotFoundException
								|| e is IllegalAccessException) {
							// Reflection failures are only logged
							AppLogger.logger.d(e)
						} else {
							throw e
						}
					}

					// Stops after the first field with that name.
					break
				}
			}
		}
	}

	interface OnDateSetListener {

		fun onDateSet(date: DateTime)
	}

	fun selectedDate(): DateTime {
		// Picker values are used directly as Joda fields, so the month picker's value is the month
		// number even when it shows a narrowed list of names. Joda rejects a day the month lacks,
		// so the day range must already fit the month, and the lateinit pickers must have been set
		// by configureDialog.
		return DateTime(year.value, month.value, day.value, 12, 0, DateTimeZone.forID("Europe/Prague"))
	}

	val valueChangeListener = DatePickerValueListener(this, 1)

	lateinit var day: NumberPicker

	lateinit var month: NumberPicker

	lateinit var year: NumberPicker

	/**
	 * Bounds from the arguments, assigned in configureDialog before any picker range is derived
	 * from them.
	 */
	lateinit var minValue: DateTime
	lateinit var maxValue: DateTime

	/**
	 * Receives the date on OK; when null, the selection is dropped.
	 */
	var listener: OnDateSetListener? = null

	/**
	 * Index i holds the name of month i + 1.
	 */
	lateinit var monthsNames: ArrayList<String>

	fun setMonthRange(picker: NumberPicker, startMonth: Int, endMonth: Int) {
		val values: Array<String>
		if (startMonth == 1 && endMonth == 12) {
			values = monthsNames.toTypedArray()
		} else {
			// Months are 1-based and subList's end is exclusive, so the range 3..12 takes indices
			// 2..11. That gives ten names starting at March, one per picker value, and value 3
			// displays March.
			values = monthsNames.subList(startMonth - 1, endMonth).toTypedArray()
		}

		picker.displayedValues = values
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		// Stores the current picker selection under the default-value key; a call before
		// configureDialog fails on the lateinit pickers.
		val date = selectedDate()
		outState.putLong(DEF_VALUE_KEY, date.millis)
	}

	override fun configureDialog(builder: DialogBuilder): DialogBuilder {
		// Requires arguments, as set by newInstance.
		val args = arguments!!
		var defDate = DateTime(args.getLong(DEF_VALUE_KEY), DateTimeZone.forID("Europe/Prague"))
		val defMaxDate = args.getLong(MAX_VALUE_KEY)

		// A default later than the maximum is pulled back to the maximum.
		if (defDate.millis > defMaxDate) {
			defDate = DateTime(defMaxDate, DateTimeZone.forID("Europe/Prague"))
			maxValue = DateTime(defMaxDate, DateTimeZone.forID("Europe/Prague"))
		} else {
			maxValue = DateTime(defMaxDate, DateTimeZone.forID("Europe/Prague"))
		}

				// Only the -1 from newInstance means no minimum; the bound then becomes the same
				// month and day 120 years before maxValue.
				minValue = if (args.getLong(MIN_VALUE_KEY, -1) != -1L) {
					DateTime(args.getLong(MIN_VALUE_KEY), DateTimeZone.forID("Europe/Prague"))
				} else {
					maxValue.minusYears(120)
				}

				monthsNames = ArrayList<String>().apply {
					add(getString(StringRes.january))
					add(getString(StringRes.february))
					add(getString(StringRes.march))
					add(getString(StringRes.april))
					add(getString(StringRes.may))
					add(getString(StringRes.june))
					add(getString(StringRes.july))
					add(getString(StringRes.august))
					add(getString(StringRes.september))
					add(getString(StringRes.october))
					add(getString(StringRes.november))
					add(getString(StringRes.december))
				}

				builder.title = args.getCharSequence(TITLE_KEY)
				builder.positiveText = getString(StringRes.dialog_ok)
				// The date is read from the pickers when OK is clicked, not when the dialog is
				// built.
				builder.positiveListener = DialogInterface.OnClickListener { _, _ ->
					listener?.onDateSet(selectedDate())
				}
				builder.negativeText = getString(StringRes.dialog_cancel)
				builder.negativeListener = DialogInterface.OnClickListener { _, _ -> dismiss() }

				val dialog = layoutInflater.inflate(LayoutRes.dialog_birthdate_picker, null)

				day = dialog.findViewById<NumberPicker>(ViewIds.day)!!
				month = dialog.findViewById<NumberPicker>(ViewIds.month)!!
				year = dialog.findViewById<NumberPicker>(ViewIds.year)!!

				year.minValue = minValue.year
				year.maxValue = maxValue.year

				year.value = defDate.year
				year.wrapSelectorWheel = false

				var monthValue = defDate.monthOfYear


				// All twelve names by default; the branches below replace them whenever they
				// narrow the month range, and the last branch keeps all twelve.
				setMonthRange(month, 1, 12)


						// Both bounds fall in one year, so months run from the minimum's month to
						// the maximum's month. The day range is cut only when the default sits in
						// a boundary month. For example, a minimum in month 3, a maximum in month
						// 5 and a default in month 4 give months 3 to 5 and days 1 to 30.
						if (maxValue.year == minValue.year) {
							month.minValue = minValue.monthOfYear
							month.maxValue = maxValue.monthOfYear

							if (minValue.monthOfYear == defDate.monthOfYear) {
								day.minValue = minValue.dayOfMonth
							} else {
								day.minValue = 1
							}

							if (maxValue.monthOfYear == defDate.monthOfYear) {
								day.maxValue = maxValue.dayOfMonth
							} else {
								// maximumValue of the default's day-of-month field is the length
								// of the default's month, e.g. 29 for February in a leap year.
								day.maxValue = defDate.dayOfMonth().maximumValue
							}


							// Clamps the month to show into the allowed range.
							if (defDate.monthOfYear > maxValue.monthOfYear) {
								monthValue = maxValue.monthOfYear
							} else if (minValue.monthOfYear > defDate.monthOfYear) {
								monthValue = minValue.monthOfYear
							}

							setMonthRange(month, month.minValue, month.maxValue)
						} else {
							// Default in the maximum's year: months end at the maximum's month,
							// and the last day is capped only within that month.
							if (maxValue.year == defDate.year) {
								day.minValue = 1

								if (maxValue.monthOfYear == defDate.monthOfYear) {
									day.maxValue = maxValue.dayOfMonth
								} else {
									day.maxValue = defDate.dayOfMonth().maximumValue
								}

								if (defDate.monthOfYear > maxValue.monthOfYear) {
									monthValue = maxValue.monthOfYear
								}

								month.minValue = 1
								month.maxValue = maxValue.monthOfYear

								setMonthRange(month, month.minValue, month.maxValue)
							} else {
								// Default in the minimum's year: months start at the minimum's
								// month, and the first day is raised only within that month.
								if (minValue.year == defDate.year) {
									day.maxValue = defDate.dayOfMonth().maximumValue

									if (minValue.monthOfYear == defDate.monthOfYear) {
										day.minValue = minValue.dayOfMonth
									} else {
										day.minValue = 1
									}

									if (minValue.monthOfYear > defDate.monthOfYear) {
										monthValue = minValue.monthOfYear
									}

									month.minValue = minValue.monthOfYear
									month.maxValue = 12

									setMonthRange(month, month.minValue, month.maxValue)
								} else {
									// Default strictly between the bound years: every month is
									// allowed.
									month.minValue = 1
									month.maxValue = 12

									day.minValue = 1
									day.maxValue = defDate.dayOfMonth().maximumValue
								}
							}
						}

				// Set after the ranges, so the value lands inside them.
				month.value = monthValue

				day.setFormatter(NumberFormatter())
				day.value = defDate.dayOfMonth

				// Removes the input filters of the day picker's internal text field
				try {
					// Reads NumberPicker's private text field by name, and an empty filter array
					// removes all of its input filters. Any exception is logged and the dialog is
					// built anyway.
					val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText")

					selectorWheelPaintField.isAccessible = true

					(selectorWheelPaintField.get(day) as EditText).filters = arrayOfNulls<InputFilter>(0)
				} catch (e: Exception) {
					AppLogger.logger.e(e, "Exception while hacking date inputFilter")
				}

				// requireContext throws if the fragment is not attached.
				val color = ContextCompat.getColor(this.requireContext(), ColorResources.colorPrimary)

				setDividerColor(day, color)
				setDividerColor(month, color)
				setDividerColor(year, color)

				// Only month and year changes reach valueChangeListener; day changes are not
				// observed.
				month.setOnValueChangedListener(valueChangeListener)
				year.setOnValueChangedListener(valueChangeListener)

				builder.view = dialog

				return builder
			}
		}
