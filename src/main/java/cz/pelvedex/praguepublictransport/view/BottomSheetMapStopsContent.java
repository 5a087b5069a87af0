/*
 * Fills a map bottom sheet for one public transport stop: its distance from the user, the lines
 * serving it grouped by transport type, and its action buttons. After inflation the child views
 * are cached. bindStop then shows either a single select button or the from/to and departures
 * buttons, and wires each click to a StopActionListener together with the bound stop. setLinesData
 * builds one string of icon-prefixed line groups for the lines view, and the distance text comes
 * from the hosting LocationActivity.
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

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.database.data.Line;
import cz.pelvedex.praguepublictransport.database.data.Stop2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocationActivity;
import unnamed.Logger;

public class BottomSheetMapStopsContent extends LinearLayout {
    /**
     * Host activity from the inflation context; the constructor casts throw ClassCastException if
     * the view is inflated anywhere else.
     */
    private LocationActivity mapHost;
    private TextView parkDistanceView;
    private TextViewWithImages linesView;
    private Button selectButton;
    private FrameLayout selectContainer;
    private LinearLayout fromToButtons;
    private FrameLayout departuresContainer;
    private Button departuresButton;

    public BottomSheetMapStopsContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapHost = (LocationActivity) context;
    }

    public BottomSheetMapStopsContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapHost = (LocationActivity) context;
    }

    /**
     * A null stop hides the distance and leaves the previous lines text in place, but the buttons
     * are still wired and pass null to the listener. Each call replaces the click handlers on the
     * buttons it wires.
     */
    public void bindStop(Stop2 stop, Location userLocation, boolean showSelect, StopActionListener listener) {
        // display distance from user location to this stop
        if(stop != null && userLocation != null) {
            parkDistanceView.setVisibility(VISIBLE);
            LatLng userPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            String distance = mapHost.formatDistance(new LatLng(stop.getLatitude(), stop.getLongitude()), userPosition);

            parkDistanceView.setText(distance);
        } else {
            parkDistanceView.setVisibility(GONE);
        }

        if(stop != null) {
            setLinesData(stop.getLines());
        }

        // The two button sets exclude each other; the hidden set is made GONE so it takes no space
        // in the sheet.
        if(showSelect) {
            selectContainer.setVisibility(VISIBLE);
            fromToButtons.setVisibility(GONE);
            departuresContainer.setVisibility(GONE);

            selectButton.setOnClickListener((view -> onSelectClick(listener, stop, view)));
        } else {
            fromToButtons.setVisibility(VISIBLE);
            departuresContainer.setVisibility(VISIBLE);
            selectContainer.setVisibility(GONE);

            // The from and to buttons are looked up inside their container on every bind instead
            // of being cached in onFinishInflate.
            fromToButtons.findViewById(R.id.btn_from).setOnClickListener((view -> onFromClick(listener, stop, view)));
            fromToButtons.findViewById(R.id.btn_to).setOnClickListener((view -> onToClick(listener, stop, view)));
            departuresButton.setOnClickListener((view -> onDeparturesClick(listener, stop, view)));
        }
    }

    /**
     * Caches the child views once inflation completes; bindStop and setLinesData need them to be
     * non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        parkDistanceView = findViewById(R.id.tv_park_distance);
        linesView = findViewById(R.id.tvwi_card_lines);

        linesView = findViewById(R.id.tvwi_card_lines);
        selectButton = findViewById(R.id.btn_select);
        selectContainer = findViewById(R.id.fl_select);
        fromToButtons = findViewById(R.id.ll_from_to_buttons);
        departuresContainer = findViewById(R.id.fl_departures);
        departuresButton = findViewById(R.id.btn_departures);

    }

    /**
     * stopLines must not be null. An empty list hides the view and still sets empty text. Lines
     * are grouped by transport type in first-seen order through the LinkedHashMap. Each group is
     * written as its first line's icon, two spaces, the names joined by ", ", then two spaces.
     * Example: tram 22, bus 135, tram 9 gives the tram icon + "  22, 9  ", then the bus icon + "
     * 135  ".
     */
    public void setLinesData(List<Line> stopLines) {
        if(stopLines.isEmpty()) {
            linesView.setVisibility(GONE);
        } else {
            linesView.setVisibility(VISIBLE);
        }

        LinkedHashMap<Integer, ArrayList<Line>> linesByTransport = new LinkedHashMap<>();

        for(Line line: stopLines) {
            if(!linesByTransport.containsKey(line.getTransportType())) {
                ArrayList<Line> transportLines = new ArrayList<>();
                transportLines.add(line);
                // add first line
                linesByTransport.put(line.getTransportType(), transportLines);
            } else {
                // add another line
                linesByTransport.get(line.getTransportType()).add(line);
            }
        }

        StringBuilder sb = new StringBuilder();
        for(Map.Entry<Integer, ArrayList<Line>> list : linesByTransport.entrySet()) {
            // The icon comes from the group's first line only.
            String icon = list.getValue().get(0).getIcon();

            sb.append(icon);
            sb.append("  ");

            for(Line line : list.getValue()) {
                sb.append(line.getName());
                sb.append(", ");
            }

            // drop the trailing ", " after the last line of the group
            sb.delete(sb.length() - 2, sb.length());
            sb.append("  ");
        }
        Logger.d("setLinesData: %s", sb.toString());

        linesView.setText(sb.toString());
    }

    /**
     * These helpers pass a click on to the listener with the stop captured when bindStop ran; the
     * listener must be non-null or the click throws NullPointerException.
     */
    private static void onDeparturesClick(StopActionListener listener, Stop2 stop, View v) {
        listener.onDeparturesClicked(stop);
    }

    private static void onToClick(StopActionListener listener, Stop2 stop, View v) {
        listener.onToClicked(stop);
    }

    private static void onFromClick(StopActionListener listener, Stop2 stop, View v) {
        listener.onFromClicked(stop);
    }

    private static void onSelectClick(StopActionListener listener, Stop2 stop, View v) {
        listener.onSelectClicked(stop);
    }

    /**
     * Callbacks for the four stop actions; each receives the stop captured by bindStop, which may
     * be null.
     */
    public interface StopActionListener {
        void onFromClicked(Stop2 stop);
        void onToClicked(Stop2 stop);
        void onSelectClicked(Stop2 stop);
        void onDeparturesClicked(Stop2 stop);
    }
}
