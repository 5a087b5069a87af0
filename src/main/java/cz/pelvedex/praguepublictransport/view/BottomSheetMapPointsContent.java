/*
 * Fills a map bottom sheet with details of one point of sale: its distance from the user, its type
 * and a weekly opening-hours table. Child views are looked up once inflation finishes, and
 * bindSale is then called for each selected point to refresh them, clearing the old hour rows
 * first. Distance text comes from the hosting LocationActivity. OpeningHoursUtils formats the
 * hours, and fillOpeningHours splits that text into a column of day names and a matching column of
 * hours, with today's row in bold.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.utils.OpeningHoursUtils;

import java.util.Calendar;

import unnamed.LocationActivity;

public class BottomSheetMapPointsContent extends LinearLayout {
    /**
     * Host activity taken from the inflation context; both constructors cast the context, so
     * inflating this view outside a LocationActivity throws ClassCastException.
     */
    private LocationActivity mapHost;
    private TextView parkDistanceView;
    private TextView pointTypeView;
    /**
     * Two parallel columns: row n of the titles layout holds the day name whose hours are row n of
     * the values layout.
     */
    private LinearLayout openingHoursTitles;
    private LinearLayout openingHoursValues;

    public BottomSheetMapPointsContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapHost = (LocationActivity) context;
    }

    public BottomSheetMapPointsContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapHost = (LocationActivity) context;
    }

    /**
     * A null point returns at once and leaves the previous bind's content on screen. This must run
     * after onFinishInflate, because it uses the child views found there.
     */
    public void bindSale(PointOfSale pos, Location userLocation) {
        if(pos == null)
            return;

        // display distance from user location to this POS
        if(userLocation == null) {
            // Without a user position there is nothing to measure from, so the distance line is
            // taken out of the layout rather than left blank.
            parkDistanceView.setVisibility(GONE);
        } else {
            parkDistanceView.setVisibility(VISIBLE);
            LatLng userPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            // The point's position goes first and the user's second; the host turns the pair into
            // display text.
            String distance = mapHost.formatDistance(new LatLng(pos.getLatitude(), pos.getLongitude()), userPosition);

            parkDistanceView.setText(distance);
        }

        // display point type
        if(pos.getType() != null && !pos.getType().isEmpty()){
            pointTypeView.setVisibility(VISIBLE);
            pointTypeView.setText(pos.getType());
        } else {
            // A null or empty type hides the line, so no empty row is left behind.
            pointTypeView.setVisibility(GONE);
        }

        // display opening hours if not empty
        if(openingHoursTitles != null)
            openingHoursTitles.removeAllViews();
        // Both columns are emptied on every bind so that rows from the previously shown point
        // don't pile up under the new ones.
        if(openingHoursValues != null)
            openingHoursValues.removeAllViews();

        // Null or empty hours hide the titles column and skip building rows altogether.
        if(pos.getOpeningHours() == null || pos.getOpeningHours().isEmpty()) {
            openingHoursTitles.setVisibility(GONE);
        } else {
            openingHoursTitles.setVisibility(VISIBLE);

            // The formatted text must hold at least seven newline-separated lines, Monday first,
            // because fillOpeningHours reads indexes 0 to 6 with no bounds check; fewer lines
            // throw ArrayIndexOutOfBoundsException.
            String openingHours = OpeningHoursUtils.formatOpeningHours(pos.getOpeningHours());
            fillOpeningHours(mapHost, openingHoursTitles, openingHours);
        }

    }

    /**
     * Child views exist only after the XML children are inflated, so they are looked up here;
     * until then every view field is null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        parkDistanceView = findViewById(R.id.tv_park_distance);
        pointTypeView = findViewById(R.id.tv_point_type);
        openingHoursTitles = findViewById(R.id.ll_point_opening_hours_titles);
        openingHoursValues = findViewById(R.id.ll_point_opening_hours_values);
    }

    /**
     * Adds one day-name cell to the given container and one hours cell to openingHoursValues for
     * each weekday. It returns without adding anything when the container or the text is null or
     * empty.
     */
    private void fillOpeningHours(Context context, LinearLayout container, String openingHours) {
        if(container == null || openingHours == null || openingHours.isEmpty())
            return;

        // DAY_OF_WEEK counts from Sunday as 1 to Saturday as 7, so it is compared with the
        // Calendar constants rather than with the loop index. On a Wednesday, for example, only
        // the i = 2 pair comes out bold.
        int todayDayNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        TextView dayNameView = null;
        TextView dayHourView = null;

        String[] days = openingHours.split("\n");
        // Index i follows Monday-first order, unlike Calendar's Sunday-first numbering; any lines
        // after index 6 are never read.
        for(int i=0; i <= 6; i++){
            String dayData = days[i];

            switch (i) {
                case 0: // Monday
                    dayNameView = createTextView(context, todayDayNum == Calendar.MONDAY);
                    dayNameView.setText(context.getString(R.string.map_monday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.MONDAY);
                    dayHourView.setText(dayData);
                    break;
                case 1: // Tuesday
                    dayNameView = createTextView(context, todayDayNum == Calendar.TUESDAY);
                    dayNameView.setText(context.getString(R.string.map_tuesday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.TUESDAY);
                    dayHourView.setText(dayData);
                    break;
                case 2: // Wednesday
                    dayNameView = createTextView(context, todayDayNum == Calendar.WEDNESDAY);
                    dayNameView.setText(context.getString(R.string.map_wednesday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.WEDNESDAY);
                    dayHourView.setText(dayData);
                    break;
                case 3: // Thursday
                    dayNameView = createTextView(context, todayDayNum == Calendar.THURSDAY);
                    dayNameView.setText(context.getString(R.string.map_thursday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.THURSDAY);
                    dayHourView.setText(dayData);
                    break;
                case 4: // Friday
                    dayNameView = createTextView(context, todayDayNum == Calendar.FRIDAY);
                    dayNameView.setText(context.getString(R.string.map_friday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.FRIDAY);
                    dayHourView.setText(dayData);
                    break;
                case 5: // Saturday
                    dayNameView = createTextView(context, todayDayNum == Calendar.SATURDAY);
                    dayNameView.setText(context.getString(R.string.map_saturday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.SATURDAY);
                    dayHourView.setText(dayData);
                    break;
                case 6: // Sunday
                    dayNameView = createTextView(context, todayDayNum == Calendar.SUNDAY);
                    dayNameView.setText(context.getString(R.string.map_sunday) + ": ");
                    dayHourView = createTextView(context, todayDayNum == Calendar.SUNDAY);
                    dayHourView.setText(dayData);
                    break;
            }
            // Adding both cells in the same iteration keeps the two columns aligned row for row.
            openingHoursTitles.addView(dayNameView);
            openingHoursValues.addView(dayHourView);
        }
    }

    /**
     * Creates one 14sp cell in the app's black colour, bold when it belongs to today, keeping the
     * current typeface family.
     */
    private TextView createTextView(Context context, boolean isBold) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorAppBlack));
        textView.setTypeface(textView.getTypeface(), isBold ? Typeface.BOLD : Typeface.NORMAL);

        // Single-line text with horizontal scrolling and a ScrollingMovementMethod keeps long hour
        // text on one row that can be scrolled sideways instead of wrapping; a repeat limit of -1
        // means the marquee repeats without limit.
        textView.setSingleLine();
        textView.setHorizontallyScrolling(true);
        textView.setSelected(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setLines(1);
        textView.setMovementMethod(new ScrollingMovementMethod());

        return textView;
    }
}
