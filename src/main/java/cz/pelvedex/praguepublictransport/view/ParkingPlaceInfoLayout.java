/*
 * Shows one parking place's details: a title, an optional subtitle, an opening-hours block with an
 * optional note, and a tariff table with an action icon. init, run by every constructor, inflates
 * the layout into this view and binds the children to the fields. It also attaches a
 * PassBuyClickListener, built with 2 and this view, to the inner row. The setters then toggle
 * visibility so that the subtitle, the note with its divider, and the tariffs with the action icon
 * each appear only when they have content.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.List;
import java.util.TreeMap;

import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.PassBuyClickListener;

public class ParkingPlaceInfoLayout extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public TextView title;
    public TextView subTitle;

    public ImageView actionIcon;

    public LinearLayout openingHoursLayout;
    public ParkingZoneTariffsLayout tariffsLayout;

    public View dividerNote;
    public TextView openingHoursNote;

    public boolean expanded = false;
    public int selectedIndex = 0;

    public ParkingPlaceInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ParkingPlaceInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParkingPlaceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * XML attributes are never read here, since the constructors pass only the context.
     */
    public final void init(Context context) {
        inflate(context, LayoutRes.layout_parking_place_info, this);

        title = findViewById(ViewIds.tv_title);
        subTitle = findViewById(ViewIds.tv_sub_title);
        actionIcon = findViewById(ViewIds.iv_action);
        openingHoursLayout = findViewById(ViewIds.ll_opening_hours);
        tariffsLayout = findViewById(ViewIds.layout_tariffs);
        dividerNote = findViewById(ViewIds.divider_note);
        openingHoursNote = findViewById(ViewIds.tv_opening_hours_note);

        RelativeLayout parkingItemLayout = findViewById(ViewIds.rl_parking_item);
        parkingItemLayout.setOnClickListener(new PassBuyClickListener(2, this));
    }

    public void setTitle(String text) {
        if (text != null) {
            title.setText(text);
        }
    }

    /**
     * Null hides the subtitle and keeps its previous text. Any non-null value, even empty, makes
     * it visible.
     */
    public void setSubTitle(String text) {
        if (text != null) {
            subTitle.setText(text);
            subTitle.setVisibility(VISIBLE);
        } else {
            subTitle.setVisibility(GONE);
        }
    }

    /**
     * Same visibility rule as the String overload, but keeps the spans of styled text.
     */
    public void setSubTitle(Spanned text) {
        if (text != null) {
            subTitle.setText(text);
            subTitle.setVisibility(VISIBLE);
        } else {
            subTitle.setVisibility(GONE);
        }
    }

    /**
     * Null and empty notes are treated alike, and the divider always shares the note's visibility.
     */
    public void setOpeningHoursNote(String note) {
        if (!TextUtils.isEmpty(note)) {
            // note
            dividerNote.setVisibility(VISIBLE);
            openingHoursNote.setVisibility(VISIBLE);

            openingHoursNote.setText(note);
        } else {
            // no note
            dividerNote.setVisibility(GONE);
            openingHoursNote.setVisibility(GONE);
        }
    }

    public void setTariffs(TreeMap<List<Integer>, List<ParkingPriceTariff>> tariffs,
                           TreeMap<List<Integer>, List<ParkingPriceTariff>> tariffsSaturdays) {
        // The table shows when at least one map has entries. For example, tariffs null with a
        // one-entry Saturday map still shows it. Both maps, null ones included, then go to setData
        // with null as the third argument. The action icon always follows the table's visibility.
        if ((tariffs != null && !tariffs.isEmpty()) || (tariffsSaturdays != null && !tariffsSaturdays.isEmpty())) {
            tariffsLayout.setVisibility(VISIBLE);
            actionIcon.setVisibility(VISIBLE);
            tariffsLayout.setData(tariffs, tariffsSaturdays, null);
        } else {
            tariffsLayout.setVisibility(GONE);
            actionIcon.setVisibility(GONE);
        }
    }

}
