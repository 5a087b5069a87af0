/*
 * Renders a bottom sheet for a station entrance: its distance from the user, its description and
 * the lines that serve it, plus either a single select button or from/to and departures buttons.
 * The lines are shown as text with inline image tags. showEntrance fills the content and chooses
 * the button mode from isSelect, and every button forwards the entrance to the matching
 * EntranceListener method. Views are bound in onFinishInflate, so showEntrance must follow
 * inflation, and the constructors require a LocationActivity context for distance formatting.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.utils.OpeningHoursUtils;
import cz.pelvedex.praguepublictransport.utils.NavigationUtils;

import java.util.List;

import unnamed.LineImage;
import unnamed.LocationActivity;

public class BottomSheetMapEntranceContent extends LinearLayout {

    private TextView distanceText;
    private TextView descriptionText;
    private TextViewWithImages linesText;

    private Button selectButton;
    private FrameLayout selectLayout;
    private LinearLayout fromToLayout;
    private FrameLayout departuresLayout;
    private Button departuresButton;

    private LocationActivity activity;

    public BottomSheetMapEntranceContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocationActivity) context;
    }

    public BottomSheetMapEntranceContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (LocationActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        distanceText = (TextView) findViewById(R.id.tv_entrance_distance);
        descriptionText = (TextView) findViewById(R.id.tv_entrance_description);
        linesText = (TextViewWithImages) findViewById(R.id.tvwi_card_lines);
        linesText = (TextViewWithImages) findViewById(R.id.tvwi_card_lines);
        selectButton = (Button) findViewById(R.id.btn_select);
        selectLayout = (FrameLayout) findViewById(R.id.fl_select);
        fromToLayout = (LinearLayout) findViewById(R.id.ll_from_to_buttons);
        departuresLayout = (FrameLayout) findViewById(R.id.fl_departures);
        departuresButton = (Button) findViewById(R.id.btn_departures);
    }

    /**
     * Builds one string for all the lines. For each line the text gains its image tag (possibly
     * empty), two spaces, the line name and two spaces, because the comma and space appended are
     * deleted again at once. Example: lines A and B give tagA + "  A  " + tagB + "  B  ". A null
     * or empty list hides the view instead.
     */
    public void setLinesData(List<String> lines) {
        if (lines != null && !lines.isEmpty()) {
            linesText.setVisibility(VISIBLE);
            final StringBuilder sb = new StringBuilder();

            for (String line : lines) {
                final String imgTag = buildLineImageTag(line);
                sb.append(imgTag);
                sb.append("  ");
                sb.append(line);
                sb.append(", ");
                sb.delete(sb.length()-2,sb.length());
                sb.append("  ");
            }

            linesText.setText(sb.toString());
        } else {
            linesText.setVisibility(GONE);
        }
    }

    /**
     * Maps a line name to an image tag: getLineTypeIndex gives an index, and the name of the
     * LineImage field at that index goes into the tag. A negative index or a missing field name
     * gives an empty string, so such a line shows as text only.
     */
    private String buildLineImageTag(String line) {
        final int imgIndex = OpeningHoursUtils.getLineTypeIndex(5, line, false);
        if (imgIndex < 0) {
            return "";
        }

        final String imgName = NavigationUtils.getFieldName(LineImage.class, imgIndex);
        if (imgName == null) {
            return "";
        }
        return "[img src="+imgName+"/]";
    }

    private static void handleSelectClick(EntranceListener listener, Entrance entrance, View v) {
        listener.onEntranceSelected(entrance);
    }

    private static void handleFromClick(EntranceListener listener, Entrance entrance, View v) {
        listener.onFromSelected(entrance);
    }

    private static void handleToClick(EntranceListener listener, Entrance entrance, View v) {
        listener.onToSelected(entrance);
    }

    private static void handleDeparturesClick(EntranceListener listener, Entrance entrance, View v) {
        listener.onDeparturesSelected(entrance);
    }

    /**
     * userLocation may be null: the description and lines are still filled from the entrance, and
     * only the distance is hidden. A null entrance hides both the distance and the lines.
     */
    public void showEntrance(Entrance entrance, @Nullable Location userLocation, boolean isSelect, EntranceListener listener) {
        if(entrance != null && userLocation != null) {
            distanceText.setVisibility(View.VISIBLE);
            LatLng loc = new LatLng(entrance.getLat(),entrance.getLon());
            LatLng userLoc = new LatLng(userLocation.getLatitude(),userLocation.getLongitude());
            String distanceString = activity.formatDistance(loc,userLoc);

            distanceText.setText(distanceString);
            descriptionText.setText(entrance.getDescription());
            setLinesData(entrance.getLines());
        }
        else if(entrance != null) {
            distanceText.setVisibility(GONE);
            descriptionText.setText(entrance.getDescription());
            setLinesData(entrance.getLines());
        }
        else {
            distanceText.setVisibility(GONE);
            setLinesData(null);
        }

        // In select mode only the select button is visible; otherwise the from/to pair and the
        // departures button are shown. The listeners are attached again on every call, so taps
        // carry the entrance from the latest call.
        if (isSelect) {
            selectLayout.setVisibility(VISIBLE);
            fromToLayout.setVisibility(View.GONE);
            departuresLayout.setVisibility(View.GONE);
            selectButton.setOnClickListener(v -> handleSelectClick(listener, entrance, v));
        } else {
            fromToLayout.setVisibility(View.VISIBLE);
            departuresLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(GONE);
            // The from and to buttons are not cached in fields; they are looked up inside
            // fromToLayout on each call.
            fromToLayout.findViewById(R.id.btn_from).setOnClickListener(v -> handleFromClick(listener, entrance, v));
            fromToLayout.findViewById(R.id.btn_to).setOnClickListener(v -> handleToClick(listener, entrance, v));
            departuresButton.setOnClickListener(v -> handleDeparturesClick(listener, entrance, v));
        }
    }

    public interface EntranceListener {
        void onFromSelected(Entrance entrance);
        void onEntranceSelected(Entrance entrance);
        void onDeparturesSelected(Entrance entrance);
        void onToSelected(Entrance entrance);
    }



}
