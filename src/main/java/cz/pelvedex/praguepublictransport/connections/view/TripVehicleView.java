/*
 * Fills the header of one vehicle leg: a category icon, a name line, a path segment and a
 * restriction warning. onFinishInflate looks up the children. setTrip then fills them from a
 * CrwsTrainDataInfo and a colour int that is used for the text and for every colour slot of the
 * path. The name line is built as one HTML string (connection name, optional train name, fixed
 * codes, and direction taken from the last route stop) and parsed once by HtmlFormatter.fromHtml.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsRestrictions;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;

import unnamed.ColorResources;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.StringRes;
import unnamed.ViewIds;
import unnamed.AppUtils;

public class TripVehicleView extends RelativeLayout {
    public LinearLayout headerAnomalyLayout;
    public ImageView restrictionsIcon;

    public ImageView iconView;
    public TextView nameText;
    public TrainPathSegmentView pathView;

    public TripVehicleView(Context context) {
        super(context);
    }

    public TripVehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripVehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(ViewIds.iv_veh_icon);
        nameText = findViewById(ViewIds.tv_veh_name);
        pathView = findViewById(ViewIds.v_path);
        headerAnomalyLayout = findViewById(ViewIds.layout_header_anomaly);
        restrictionsIcon = (ImageView) findViewById(ViewIds.iv_restrictions);
    }

    public void setTrip(CrwsTrains.CrwsTrainDataInfo data, int color) {
        Context context = getContext();

        boolean zoneTrain = data.info.hasZoneCode();
        String trainName = data.getTrainNameRemark();
        CrwsTrains.CrwsTrainInfo connection = data.info;
        // The icon depends on the category derived from connection.id, on num1 and on the zone
        // flag. A result of 0 means there is no icon.
        int trainIcon = AppUtils.getWebPidIcon(CrwsTrains.CrwsTrainInfo.getTrainCategory(connection.id), connection.num1, zoneTrain);
        if (trainIcon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(trainIcon);
        } else {
            // INVISIBLE rather than GONE, so the name keeps its place when there is no icon.
            iconView.setVisibility(View.INVISIBLE);
        }

        TextView textView = nameText;
        String connectionName = connection.getConnectionName(context, trainName);
        ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes = connection.fixedCodes;
        // The direction is the name of the last station in data.routes, so routes must hold at
        // least one entry.
        String direction = data.routes.get(data.routes.size() - 1).station.name;

        String name;
        // Zone trains and trains without a train name show only the connection name in medium
        // font. Otherwise, for example, train name "X" and connection "Y" become "X (Y)", which is
        // placed into the results_train string.
        if (zoneTrain) {
            name = HtmlFormatter.mediumFont(connectionName);
        } else if (!trainName.isEmpty()) {
            name = context.getResources().getString(StringRes.results_train, trainName + " (" + connectionName + ")");
            name = HtmlFormatter.mediumFont(name);
        } else {
            name = HtmlFormatter.mediumFont(connectionName);
        }

        // Fixed codes are appended after two spaces in label_light_primary, and only when their
        // formatted text is not empty.
        if (fixedCodes != null && fixedCodes.size() > 0) {
            String pidCodes = HtmlFormatter.trainInfoText(context, fixedCodes, " ", false, false, false);
            if (!TextUtils.isEmpty(pidCodes)) {
                name += HtmlFormatter.spaces(2) + HtmlFormatter.fontColor(context.getResources().getColor(ColorResources.label_light_primary), pidCodes);
            }
        }
        String direcitonText = HtmlFormatter.fontColor(
                context.getResources().getColor(ColorResources.grey_3_dark),
                context.getString(StringRes.direction, direction));
        // The direction text comes last, in grey and at caption size, after two more spaces.
        name += HtmlFormatter.spaces(2) + HtmlFormatter.sizedSpan(context.getResources().getDimensionPixelSize(DimenIds.text_caption), direcitonText);
        textView.setText(HtmlFormatter.fromHtml(context, name));
        // This sets the default text colour. The fontColor spans inside the HTML still override it
        // for the codes and the direction.
        nameText.setTextColor(color);

        // The path uses fixed numeric arguments with the same colour in all four colour slots, and
        // false for the last flag.
        pathView.setState(new TrainPathSegmentView.SegmentState(3, 4, 4, color, color, color, color, false));

        boolean hasException = false;
        boolean mobilityWarning = false;
        // Any single restriction that is an exception makes the exception icon win over the
        // mobility icon. For example, [non-exception, exception] shows ic_warning_exceptions, and
        // an empty list hides the header row while keeping its space.
        UnmodifiableListIterator iterator = data.restrictions.listIterator(0);
        while (iterator.hasNext()) {
            if (((CrwsRestrictions.CrwsRestriction) iterator.next()).isException()) {
                hasException = true;
            } else {
                mobilityWarning = true;
            }
        }
        if (hasException) {
            headerAnomalyLayout.setVisibility(View.VISIBLE);
            restrictionsIcon.setImageResource(DrawableResources2.ic_warning_exceptions);
        } else if (mobilityWarning) {
            headerAnomalyLayout.setVisibility(View.VISIBLE);
            restrictionsIcon.setImageResource(DrawableResources2.ic_warning_restrictions);
        } else {
            headerAnomalyLayout.setVisibility(View.INVISIBLE);
        }
    }
}
