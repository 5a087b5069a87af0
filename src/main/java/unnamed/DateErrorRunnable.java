/*
 * Formats the held time as a date and, when run, puts it into the error message of the held date
 * field.
 */
package unnamed;

public final class DateErrorRunnable implements Runnable {

    public final com.google.android.material.datepicker.a dateField;
    public final long timeMillis;

    public DateErrorRunnable(com.google.android.material.datepicker.a dateField, long timeMillis) {
        this.dateField = dateField;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        String textDate = DateLabels.formatDate(timeMillis);
        // Spaces become non-breaking spaces (char 160), so the date stays on one line.
        dateField.a.setError(String.format(dateField.e, textDate.replace(' ', ((char) 160))));
        dateField.a();
    }
}
