/*
 * Shows a parking-tower session as a compound view of ParkingItemInfoLayout rows: tower, price,
 * length, car, park-and-ride leave and payment. initView inflates the layout and hides the car and
 * park-and-ride rows; setRegPlate shows both again when a plate is given. The two setPrice
 * overloads handle different cases: the context version shows the benefit-program subtitle and
 * hides payment, and the boolean version clears the subtitle and shows payment when the session is
 * not valid today. setLengthDate turns two dates into a range subtitle and a rounded length value.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.LayoutRes;
import unnamed.ViewIds;
import unnamed.StringRes;

public class ParkingTowerSessionInfoLayout extends FrameLayout {

    public ParkingItemInfoLayout towerInfo;

    public ParkingItemInfoLayout lengthInfo;

    public ParkingItemInfoLayout paymentInfo;

    public ParkingItemInfoLayout priceInfo;

    public ParkingItemInfoLayout carInfo;

    public ParkingItemInfoLayout parkAndRideLeaveInfo;

    public ParkingTowerSessionInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public ParkingTowerSessionInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParkingTowerSessionInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        inflate(context, LayoutRes.layout_parking_tower_session_info, this);

        towerInfo = findViewById(ViewIds.layout_tower);
        priceInfo = findViewById(ViewIds.layout_tower_price);
        lengthInfo = findViewById(ViewIds.layout_tower_length);
        carInfo = findViewById(ViewIds.layout_tower_car);
        parkAndRideLeaveInfo = findViewById(ViewIds.layout_park_and_ride_leave);

        // Hidden until setRegPlate supplies a plate.
        carInfo.setVisibility(GONE);
        parkAndRideLeaveInfo.setVisibility(GONE);

        paymentInfo = findViewById(ViewIds.layout_payment);
    }

    public void setTowerImage(Drawable image) {
        towerInfo.setImage(image);
    }

    public void setTowerName(String towerName) {
        towerInfo.setTitle(towerName);
    }

    public void setTowerSubtitle(String subtitle) {
        towerInfo.setSubTitle(subtitle);
    }

    /**
     * A paid session shows the free text; otherwise the price string is inserted into the
     * suggested-product resource.
     */
    public void setPriceLabel(Context context, String price, boolean alreadyPaid) {
        if (alreadyPaid) {
            priceInfo.setValue(context.getString(StringRes.parking_free));
        } else {
            priceInfo.setValue(context.getString(StringRes.detail_buy_ticket_short_suggested_product, price));
        }
    }

    public void setPrice(Context context) {
        priceInfo.setSubTitle(context.getString(StringRes.parking_tower_benefit_program));
        paymentInfo.setVisibility(GONE);
    }

    /**
     * When validToday is true the payment row's visibility is left unchanged.
     */
    public void setPrice(boolean validToday) {
        priceInfo.setSubTitle(null);
        if (!validToday) {
            paymentInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * Both rows are shown or hidden together; a null plate leaves the car row's previous value in
     * place while hiding it.
     */
    public void setRegPlate(String capitalizedRegPlate) {
        if (capitalizedRegPlate != null) {
            carInfo.setVisibility(VISIBLE);
            parkAndRideLeaveInfo.setVisibility(VISIBLE);
            carInfo.setValue(capitalizedRegPlate);
        } else {
            carInfo.setVisibility(GONE);
            parkAndRideLeaveInfo.setVisibility(GONE);
        }
    }

    /**
     * With both dates present, the subtitle becomes "dd.MM. HH:mm - dd.MM. HH:mm" in Czech
     * formatting. The value is the day count rounded up. Because of Math.abs, the order of the
     * dates does not matter. Any positive difference gives at least one day: 3 hours yields (3h +
     * 24h − 1 ms) / 24h = 1, so "1d", and 25 hours yields "2d". Only equal dates reach the hours
     * branch, which shows "0h". If either date is null, the value is cleared and the subtitle is
     * left as it was.
     */
    public void setLengthDate(Date lengthFrom, Date lengthTo) {
        if (lengthFrom != null && lengthTo != null) {
            // SimpleDateFormat formats in the default time zone.
            DateFormat sdf = new SimpleDateFormat("dd.MM. HH:mm", new Locale("cs", "CZ"));
            String range = sdf.format(lengthFrom) + " - " + sdf.format(lengthTo);
            lengthInfo.setSubTitle(range);

            long diff = Math.abs(lengthTo.getTime() - lengthFrom.getTime());
            long hours = diff / (60 * 60 * 1000);
            long days = (diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000);
            String length;
            if (days > 0) {
                length = new StringBuilder().append((int) days).append("d").toString();
            } else {
                length = new StringBuilder().append((int) hours).append("h").toString();
            }
            lengthInfo.setValue(length);
        } else {
            lengthInfo.setValue("");
        }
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
     * Only the payment row is toggled here; the other rows keep their state.
     */
    public void setLayoutEnabled(boolean isEnabled) {
        paymentInfo.setLayoutEnabled(isEnabled);
        paymentInfo.setValueEnabled(isEnabled);
    }


}
