package unnamed;

/** The parking zones database's holidays (dates as yyyy-MM-dd). */
public interface HolidayDao {
    boolean isHoliday(String date);
}
