/*
 * Shows one parking session as a compound Android view. It inflates a fixed layout, caches its
 * child rows, and offers setters that write into them: title, favorite star, parking place with
 * tariffs, car, date, length, end time, payment and an end-information banner. Every constructor
 * runs initAttributes, which reads the two editable flags from XML before inflating, so the child
 * fields stay null until it has run. setInfo reads the current time from the ServerClock singleton
 * to pick the tariff that applies now. setEndValue uses the editable flag captured at construction
 * to choose its typeface.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariffsSorted;

import java.time.LocalTime;
import java.util.stream.Collectors;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import unnamed.LayoutRes;
import unnamed.DrawableResources2;
import unnamed.StyleableRes;
import unnamed.PragueDateUtilsKt;
import unnamed.ViewIds;
import unnamed.Logger2;
import unnamed.HolidayPriceTariffFilter;
import unnamed.AppUtilsKt;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ParkingViewUtils;

public class ParkingSessionInfoLayout extends FrameLayout {

    /**
     * Passed as both the default style attribute and the default style resource, so only the XML
     * attributes and the theme supply the flags read in initAttributes.
     */
    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;

    public ImageView favoriteIcon;

    public ParkingPlaceInfoLayout placeInfo;

    public ParkingItemInfoLayout navigateInfo;

    public ParkingItemInfoLayout paymentInfo;

    public ParkingItemInfoLayout carInfo;

    public ParkingItemInfoLayout dateInfo;

    public ParkingItemInfoLayout lengthInfo;

    public ParkingItemInfoLayout endInfo;

    public RelativeLayout endInfoContainer;

    public TextView endInfoText;

    public ImageView carEditIcon;

    public Typeface normalTypeface;

    public Typeface boldTypeface;

    public String datePattern;

    /**
     * Kept as a field, unlike the length flag, because setEndValue reads it later to decide
     * whether a same-day end time is bold.
     */
    public boolean endValueEditable = false;

    public ParkingSessionInfoLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ParkingSessionInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ParkingSessionInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // The TypedArray must be recycled after the flags are read, which happens at the end of
        // this method.
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableRes.ParkingSessionInfoLayout, DEFAULT_VALUE, DEFAULT_VALUE);

        boolean lengthValueEditable = a.getBoolean(StyleableRes.ParkingSessionInfoLayout_length_value_editable, false);
        endValueEditable = a.getBoolean(StyleableRes.ParkingSessionInfoLayout_end_value_editable, false);
        normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // calls below can resolve them; before this point they would find nothing.
        inflate(context, LayoutRes.layout_parking_session_info, this);

        titleView = findViewById(ViewIds.tv_title);
        favoriteIcon = findViewById(ViewIds.iv_favorite);
        placeInfo = findViewById(ViewIds.layout_parking_info);
        navigateInfo = findViewById(ViewIds.layout_navigate);
        carInfo = findViewById(ViewIds.layout_car);
        dateInfo = findViewById(ViewIds.layout_date);
        lengthInfo = findViewById(ViewIds.layout_length);
        endInfo = findViewById(ViewIds.layout_end);
        endInfoContainer = findViewById(ViewIds.rl_end_information);
        endInfoText = findViewById(ViewIds.tv_end_information);
        paymentInfo = findViewById(ViewIds.layout_payment);

        // The edit icon is looked up inside the car row rather than the whole view; it stays in
        // its layout-defined state until setCar receives an edit listener.
        carEditIcon = carInfo.findViewById(ViewIds.iv_edit);

        lengthInfo.setValueEditable(lengthValueEditable);
        endInfo.setValueEditable(endValueEditable);

        // The localized day pattern is read once here and used by setEndValue for end dates that
        // fall on another day.
        datePattern = context.getString(StringRes.date_pattern_day);

        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFavorite(boolean isFavorite) {
        if (isFavorite) {
            favoriteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableResources2.ic_start_full_small_ropid));
        } else {
            favoriteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableResources2.ic_start_empty_small_ropid));
        }
    }

    public void setOnFavoriteClickListener(View.OnClickListener onClickListener) {
        favoriteIcon.setOnClickListener(onClickListener);
    }

    /**
     * Fills the place row with the lot name and grouped workday and holiday tariffs, then builds a
     * subtitle hint from the first day-type tariff whose time window contains the current server
     * time. Tariffs are filtered by whether today is a holiday. If no tariff matches, or none
     * exist, the subtitle becomes "-". If the clock singleton is missing, nothing is updated and
     * only a log line is written.
     */
    public void setInfo(String lotName, List<ParkingPriceTariff> priceTariffs, List<String> holidays) {
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            Date now = serverClock.getNow();
            ParkingPriceTariffsSorted tod = new ParkingPriceTariffsSorted(priceTariffs, now);
            // A raw TreeMap is iterated in its key order, so "first matching" below means first by
            // that ordering of day-type lists.
            TreeMap tariffs = ParkingPriceTariffsSorted.groupTariffs(tod.dayTypeTariffs);
            placeInfo.setTitle(lotName);
            placeInfo.setTariffs(
                    ParkingPriceTariffsSorted.groupTariffs(tod.workdayTariffs),
                    ParkingPriceTariffsSorted.groupTariffs(tod.holidayTariffs)
            );
            Spanned tariffInfo = null;
            if (!tariffs.isEmpty()) {
                // Only hour, minute and second of the server time are kept, read in the default
                // time zone; milliseconds are dropped before the interval check.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                LocalTime time = LocalTime.of(
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND)
                );
                // Computed once for all groups, because every tariff is filtered by the same
                // holiday state.
                boolean isHoliday = ParkingViewUtils.isHoliday(holidays, now);
                // The first tariff that applies at the current time is shown
                outer:
                for (List dayTypes : (Set<List>) tariffs.keySet()) {
                    List<ParkingPriceTariff> priceTariffsGroups = (List<ParkingPriceTariff>) tariffs.get(dayTypes);
                    if (priceTariffsGroups == null) {
                        continue;
                    }
                    String dateRange = ParkingViewUtils.formatDayRange(getContext(), dayTypes);
                    for (ParkingPriceTariff priceTariff : priceTariffsGroups.stream()
                            .filter(new HolidayPriceTariffFilter(isHoliday))
                            .collect(Collectors.toList())) {
                        if (ParkingViewUtils.isWithinInterval(priceTariff.fromTime, priceTariff.toTime, time)) {
                            tariffInfo = AppUtilsKt.fromHtmlCompat(
                                    getContext().getString(StringRes.parking_day_tariff_hint,
                                            dateRange,
                                            priceTariff.fromTime,
                                            priceTariff.toTime,
                                            priceTariff.getHourlyPrice()
                                    )
                            );
                            // The labeled break leaves both loops, so a later group never
                            // overwrites the hint from an earlier match.
                            break outer;
                        }
                    }
                }
            }
            // TextUtils.isEmpty also covers the null left when no tariff matched.
            if (TextUtils.isEmpty(tariffInfo)) {
                placeInfo.setSubTitle("-");
            } else {
                placeInfo.setSubTitle(tariffInfo);
            }
        } else {
            Logger2.log("ServerTime not initialized. Call init(context) first.");
        }
    }

    /**
     * Same effect as the String overload below; a String argument resolves to that overload, and
     * other CharSequences such as spans come here.
     */
    public void setCarRz(CharSequence rz) {
        carInfo.setSubTitle(rz);
    }

    /**
     * Writes the label as title, the car name as subtitle and the plate as value, then tints the
     * car icon. A null edit listener leaves the edit icon's visibility and listener as they were.
     */
    public void setCar(String title, String carName, String carRz, int carColorName, View.OnClickListener openDialogListener, View.OnClickListener editDialogListener) {
        carInfo.setTitle(title);
        carInfo.setSubTitle(carName);
        carInfo.setValue(carRz);

        ImageView imageView = carInfo.getImageView();
        ParkingViewUtils.setCarIconColor(getContext(), imageView, carColorName);

        // Tapping the car row opens the popup keyed to the value part of the row.
        carInfo.setOnLayoutClickListenerForPopup(openDialogListener, "POPUP_TYPE_VALUE");
        if (editDialogListener != null) {
            carEditIcon.setVisibility(VISIBLE);
            carEditIcon.setOnClickListener(editDialogListener);
        }
    }

    public void setCarRz(String rz) {
        carInfo.setSubTitle(rz);
    }

    public void setDateValue(String date) {
        dateInfo.setValue(date);
    }

    public void setDateVisibility(int visibility) {
        dateInfo.setVisibility(visibility);
    }

    public void setLengthTitle(String title) {
        lengthInfo.setTitle(title);
    }

    public void setLengthValue(String length) {
        lengthInfo.setValue(length);
    }

    public void setOnLengthClickListener(View.OnClickListener onClickListener) {
        lengthInfo.setOnLayoutClickListenerForPopup(onClickListener, "POPUP_TYPE_VALUE");
    }

    /**
     * Shows only the time ("H:mm", so 9:05 rather than 09:05) for an end time today, in bold when
     * the row is editable. For another day it shows an HTML string with the time and the day
     * formatted by datePattern, always in the normal typeface. A null date clears the value but
     * leaves the typeface as set before.
     */
    public void setEndValue(Date date) {
        if (date != null) {
            if (PragueDateUtilsKt.isToday(date)) {
                endInfo.setValue(PragueDateUtilsKt.formatDate(date, "H:mm", ""));
                endInfo.setValueTypeface(endValueEditable ? boldTypeface : normalTypeface);
            } else {
                String dayTime = PragueDateUtilsKt.formatDate(date, "H:mm", "");
                String day = PragueDateUtilsKt.formatDate(date, datePattern, "");
                endInfo.setValue(AppUtilsKt.fromHtmlCompat(getContext().getString(StringRes.parking_end_date_not_same_day, dayTime, day)));
                endInfo.setValueTypeface(normalTypeface);
            }
        } else {
            endInfo.setValue("");
        }
    }

    public void setEndVisibility(int visibility) {
        endInfo.setVisibility(visibility);
    }

    public void setOnEndClickListener(View.OnClickListener onClickListener) {
        endInfo.setOnLayoutClickListenerForPopup(onClickListener, "POPUP_TYPE_VALUE");
    }

    public void setNavigateVisibility(int visibility) {
        navigateInfo.setVisibility(visibility);
    }

    public void setOnNavigateClickListener(View.OnClickListener onClickListener) {
        navigateInfo.setOnLayoutClickListener(onClickListener);
    }

    public void setPaymentValue(String payment) {
        paymentInfo.setValue(payment);
    }

    public void setPaymentSubTitle(String subTitle) {
        paymentInfo.setSubTitle(subTitle);
    }

    public void setOnPaymentClickListener(View.OnClickListener onClickListener) {
        paymentInfo.setOnLayoutClickListenerForPopup(onClickListener, "POPUP_TYPE_SUBTITLE");
    }

    /**
     * Only the date, length, end and payment rows are toggled; the navigate and car rows keep
     * their state.
     */
    public void setLayoutEnabled(boolean isEnabled) {
        dateInfo.setLayoutEnabled(isEnabled);
        dateInfo.setValueEnabled(isEnabled);
        lengthInfo.setLayoutEnabled(isEnabled);
        lengthInfo.setValueEnabled(isEnabled);
        endInfo.setLayoutEnabled(isEnabled);
        endInfo.setValueEnabled(isEnabled);
        paymentInfo.setLayoutEnabled(isEnabled);
        paymentInfo.setValueEnabled(isEnabled);
    }

    /**
     * Null or empty text removes the banner from the layout with GONE, so it takes no space.
     */
    public void setEndInformation(String text) {
        if (TextUtils.isEmpty(text)) {
            endInfoContainer.setVisibility(GONE);
        } else {
            endInfoContainer.setVisibility(VISIBLE);
            endInfoText.setText(text);
        }
    }
}
