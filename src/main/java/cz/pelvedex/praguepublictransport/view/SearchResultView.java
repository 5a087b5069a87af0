/*
 * Shows one place as a search-result row: a left icon, a title, an optional subtitle and a small
 * type area that holds either a history, nearby or saved-place icon or a distance text. initViews
 * inflates the layout, finds the child views and caches pixel sizes. setData then picks the icon,
 * texts and type area from the kind of PlaceObject, taking the first matching branch in a fixed
 * order. After the type icon or type text changes, updateTypeLayoutVisibility recomputes whether
 * the type area is shown. The place passed to setData is kept so setDistanceTypeText can measure
 * from it later.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

import unnamed.AppUtils;
import unnamed.ColorRes;
import unnamed.DimenResources;
import unnamed.DrawableResources2;
import unnamed.ViewIds;
import unnamed.IptMapUtils;
import unnamed.LayoutRes;
import unnamed.MapStyler;
import unnamed.ParkingViewUtils;
import unnamed.StringRes;

public class SearchResultView extends FrameLayout {

    public ImageView iconView;

    public RelativeLayout resultLayout;

    public TextView titleView;

    public TextView subTitleView;

    public LinearLayout typeLayout;
    public ImageView typeIconView;
    public TextView typeTextView;

    /**
     * Pixel sizes read once in initViews. iconWidth, iconHeight and marginVertical are the default
     * icon size and padding used by setData. bigIconWidth and bigIconHeight are both 32 dp, used
     * for home, work and the rounded parking-style icons.
     */
    public int iconWidth;
    public int iconHeight;
    public int marginVertical;
    public int bigIconWidth;
    public int bigIconHeight;
    /**
     * Last place given to setData, null until then; setDistanceTypeText does nothing while it is
     * null.
     */
    public PlaceObject place;

    public SearchResultView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Called from every constructor, so all child view fields are set before any setter can run;
     * the 32 dp big icon size is converted to pixels through AppUtils.dpToPx for this context.
     */
    public final void initViews(Context context) {
        inflate(context, LayoutRes.layout_search_reasult, this);

        resultLayout = findViewById(ViewIds.rl_search_result);
        iconView = findViewById(ViewIds.iv_icon);
        titleView = findViewById(ViewIds.tv_title);
        subTitleView = findViewById(ViewIds.tv_sub_title);
        typeLayout = findViewById(ViewIds.ll_type);
        typeIconView = findViewById(ViewIds.iv_type);
        typeTextView = findViewById(ViewIds.tv_type);
        iconWidth = getResources().getDimensionPixelSize(DimenResources.parking_big_info_icon_width);
        iconHeight = getResources().getDimensionPixelSize(DimenResources.parking_big_info_icon_height);
        marginVertical = getResources().getDimensionPixelSize(DimenResources.margin_vert_small_normal);
        bigIconWidth = (int) AppUtils.dpToPx(context, 32.0F);
        bigIconHeight = (int) AppUtils.dpToPx(context, 32.0F);
    }

    /**
     * Applies an icon drawable, a background, an optional tint and a pixel size with equal padding
     * on all four sides. A null color leaves whatever tint the view already has, so callers that
     * want no tint clear it first. The size goes into the existing layout params and requestLayout
     * makes it take effect. It also hides the type text, so a distance shown earlier disappears
     * until setTypeText is called again.
     */
    public final void setIcon(Drawable icon, Drawable background, Integer color, int width, int height, int padding) {
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        iconView.setImageDrawable(icon);
        iconView.setBackground(background);
        if (color != null) {
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color));
        }
        lp.width = width;
        lp.height = height;
        iconView.setPadding(padding, padding, padding, padding);
        iconView.requestLayout();
        typeTextView.setVisibility(View.GONE);
    }

    /**
     * The type area is shown while its text or its icon is visible and set to GONE when neither
     * is, so it never takes space while empty.
     */
    public final void updateTypeLayoutVisibility() {
        typeLayout.setVisibility(typeTextView.getVisibility() == View.VISIBLE || typeIconView.getVisibility() == View.VISIBLE ? VISIBLE : GONE);
    }

    /**
     * Fills the row for one place. position, when not null, adds a distance text, but only if no
     * history, nearby or saved icon is shown. isRecent lets home, work and custom places show
     * their own label and icon.
     */
    public void setData(PlaceObject place, Location position, boolean isRecent, final OnClickListener itemListener) {
        resultLayout.setOnClickListener(itemListener);

        this.place = place;
        // Reset to defaults first because the same view may be filled again with another place; a
        // null place gets only these resets and the listener, and keeps the icon and texts set
        // before.
        setTitleColor(ColorRes.colorBlack);
        setTypeIconTint(ColorRes.separator);
        setOnTypeIconClickListener(null);

        if (place != null) {
            Drawable icon = null;
            Drawable background = null;
            Integer color = null;
            // Defaults for kinds without their own size: normal icon size, marginVertical as
            // padding, no background and no tint.
            int width = iconWidth,
                    height = iconHeight,
                    padding = marginVertical;

            // Branches are tried in order and the first match wins, so a recent home place gets
            // the home icon even if it also has a stop id.
            if (isRecent && place.isHomePlace()) {
                icon = ContextCompat.getDrawable(getContext(), DrawableResources2.ic_home_white_24px);
                background = ContextCompat.getDrawable(getContext(), DrawableResources2.circle_big_primary);
                width = bigIconWidth;
                height = bigIconHeight;
            } else if (isRecent && place.isWorkPlace()) {
                icon = ContextCompat.getDrawable(getContext(), DrawableResources2.ic_work_white_24px);
                background = ContextCompat.getDrawable(getContext(), DrawableResources2.circle_big_primary);
                width = bigIconWidth;
                height = bigIconHeight;
            } else if (place.getStopId() != -1) {
                icon = ContextCompat.getDrawable(getContext(), AppUtils.getWebPidIcon(place.getType(), place.getMainLineName(), false));
            } else if (place.isMunicipality()) {
                icon = ContextCompat.getDrawable(getContext(), "center".equalsIgnoreCase(place.getMunicipalityIconType()) ? DrawableResources2.ic_municipality_center : DrawableResources2.ic_municipality);
            } else if (place.isOsm()) {
                Context context = getContext();
                int osmIconRes = IptMapUtils.getOsmIconForTag(place.getOsmKey(), place.getOsmValue());
                Drawable osmIcon;
                // tinted copy of the OSM category icon
                if (context != null && (osmIcon = ContextCompat.getDrawable(context, osmIconRes)) != null) {
                    // wrap plus mutate tints a separate drawable state, so other users of the same
                    // icon resource keep their own color.
                    icon = DrawableCompat.wrap(osmIcon);
                    DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, ColorRes.grey_6_dark));
                }
            } else if (place.isAddress()) {
                icon = ContextCompat.getDrawable(getContext(), DrawableResources2.osm_location_dot);
            } else if (place.isParking()) {
                // Parking zones, bike parking and parking machines all use the big size, zero
                // padding and a rounded background, with the view tint carrying the zone or
                // category color.
                icon = ContextCompat.getDrawable(getContext(), ParkingViewUtils.getParkingMapIcon(place.getParkingPolicy()));
                background = ContextCompat.getDrawable(getContext(), DrawableResources2.background_rounded_corners_smaller);
                color = ContextCompat.getColor(getContext(), ParkingViewUtils.getZoneColorRes(place.getParkingPolicy(), place.getParkingFilter()));
                width = bigIconWidth;
                height = bigIconHeight;
                padding = 0;
            } else if (place.isPointOfSale()) {
                // Only the six listed sale-point types have an icon; an empty or any other type
                // leaves icon null, and the location dot below is used.
                if (!TextUtils.isEmpty(place.getPointOfSaleType())) {
                    int imageId;
                    switch (place.getPointOfSaleType()) {
                        case "trainStation":
                            imageId = DrawableResources2.ic_esko_v;
                            break;
                        case "ticketOfficeMetro":
                            imageId = DrawableResources2.ic_metro_a_v;
                            break;
                        case "chipCardDispense":
                            imageId = DrawableResources2.ic_sell_place_chip_card_dispense;
                            break;
                        case "ticketMachine":
                            imageId = DrawableResources2.ic_tickets_ropid;
                            break;
                        case "carrierOffice":
                            imageId = DrawableResources2.ic_sell_place_carrier_office;
                            break;
                        case "informationCenter":
                            imageId = DrawableResources2.ic_sell_place_information_center;
                            break;
                        default:
                            imageId = -1;
                            break;
                    }
                    if (imageId != -1) {
                        Context context = getContext();
                        Drawable sellPlaceIcon;
                        if (context != null && (sellPlaceIcon = ContextCompat.getDrawable(context, imageId)) != null) {
                            icon = DrawableCompat.wrap(sellPlaceIcon);
                            DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, ColorRes.colorPrimary));
                        }
                    }
                }
            } else if (place.isSharedVehicle()) {
                // -1 means the shared vehicle has no icon resource; icon stays null and the dot is
                // used.
                if (place.getSharedVehicleIconResId() != -1) {
                    icon = ContextCompat.getDrawable(getContext(), place.getSharedVehicleIconResId());
                }
            } else if (place.isParkingTower()) {
                // A parking tower id of 1438 takes the P+R icon and every other id the tower icon;
                // the subtitle below uses the same test.
                icon = ContextCompat.getDrawable(getContext(), place.getParkingTowerId() == 1438 ? DrawableResources2.ic_parking_p_plus_r : DrawableResources2.ic_parking_tower_with_bg);
            } else if (place.isParkingBike()) {
                String bikeParkingType = place.getParkingBikeType();
                // BIKE_BOX and BIKE_PARKING_WITH_ROOF pick their own icons; any other value, null
                // included, gets the bike stand icon.
                icon = ContextCompat.getDrawable(getContext(), "BIKE_BOX".equals(bikeParkingType) ? DrawableResources2.ic_map_bike_box : ("BIKE_PARKING_WITH_ROOF".equals(bikeParkingType) ? DrawableResources2.ic_map_bike_roof : DrawableResources2.ic_map_bike_stand));
                background = ContextCompat.getDrawable(getContext(), DrawableResources2.background_rounded_corners_smaller);
                color = ContextCompat.getColor(getContext(), ColorRes.public_transport_parking_tower);
                width = bigIconWidth;
                height = bigIconHeight;
                padding = 0;
            } else if (place.isParkingMachine()) {
                String machineParkingType = place.getParkingMachineType();
                // Only the value info_box gives the info box icon; anything else, null included,
                // gets the payment machine icon.
                icon = ContextCompat.getDrawable(getContext(), "info_box".equals(machineParkingType) ? DrawableResources2.ic_map_info_box : DrawableResources2.ic_map_payment_machine);
                background = ContextCompat.getDrawable(getContext(), DrawableResources2.background_rounded_corners_smaller);
                color = ContextCompat.getColor(getContext(), ColorRes.interactive_accent_tertiary_normal);
                width = bigIconWidth;
                height = bigIconHeight;
                padding = 0;
            }

            // Fallback for kinds with no branch above and for branches that produced nothing, such
            // as an unknown sale-point type.
            if (icon == null) {
                icon = ContextCompat.getDrawable(getContext(), DrawableResources2.osm_location_dot);
            }
            // Clears a tint left by an earlier place, because setIcon applies a tint only when
            // color is not null; after this only the parking, bike and machine branches end up
            // tinted through the view.
            ImageViewCompat.setImageTintList(iconView, null);

            setIcon(icon, background, color, width, height, padding);

            String titleText = null;
            String subTitleText = null;
            // Recent home, work and custom places show their label as title and the place name as
            // subtitle through setSubTitle.
            if (isRecent && place.isHomePlace()) {
                titleText = getContext().getString(StringRes.stops_home);
                subTitleText = place.getName();
                setSubTitle(subTitleText);
            } else if (isRecent && place.isWorkPlace()) {
                titleText = getContext().getString(StringRes.stops_work);
                subTitleText = place.getName();
                setSubTitle(subTitleText);
            } else if (isRecent && place.isCustomPlace()) {
                titleText = place.getCustomPlaceName();
                subTitleText = place.getName();
                setSubTitle(subTitleText);
            } else {
                // Other places use their name as title. Kinds with no subtitle branch here, such
                // as addresses and parking machines, keep subTitleText null and so hide the
                // subtitle.
                titleText = place.getName();

                if (place.getStopId() != -1) {
                    subTitleText = place.getSubTitle(getContext());
                } else if (place.isMunicipality()) {
                    subTitleText = place.getSubTitle(getContext());
                } else if (place.isOsm()) {
                    subTitleText = place.getSubTitle(getContext());
                    // An OSM subtitle that is empty or equal to the name is dropped, so a place
                    // named X with subtitle X shows only the title.
                    if (TextUtils.isEmpty(subTitleText) || subTitleText.equals(place.getName())) {
                        subTitleText = null;
                    }
                } else if (place.isParking()) {
                    subTitleText = place.getSubTitle(getContext());
                } else if (place.isPointOfSale()) {
                    subTitleText = place.getPointOfSaleTypeTranslation();
                } else if (place.isSharedVehicle()) {
                    subTitleText = place.getSubTitle(getContext());
                } else if (place.isParkingTower()) {
                    subTitleText = getContext().getString(place.getParkingTowerId() == 1438 ? StringRes.parking_tower_parking_subtitle : StringRes.parking_tower_subtitle);
                } else if (place.isParkingBike()) {
                    subTitleText = place.getSubTitle(getContext());
                }

                // A parking tower with an empty name falls back to the generic tower subtitle
                // string as its title.
                if (place.isParkingTower() && TextUtils.isEmpty(titleText)) {
                    titleText = getContext().getString(StringRes.parking_tower_subtitle);
                }

                if (TextUtils.isEmpty(subTitleText)) {
                    subTitleView.setVisibility(View.GONE);
                } else {
                    subTitleView.setVisibility(View.VISIBLE);
                    subTitleView.setText(subTitleText);
                }
            }

            // A null title becomes an empty string before it reaches the TextView.
            if (titleText == null) {
                titleText = "";
            }

            titleView.setText(titleText);
            // At most one type icon is shown, chosen in the order history, nearby, saved place.
            if (place.isFromHistory()) {
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(DrawableResources2.ic_history);
            } else if (place.isFromNearby()) {
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(DrawableResources2.ic_nearby);
            } else if (place.isCustomPlace()) {
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(DrawableResources2.ic_saved_places);
            } else {
                typeIconView.setVisibility(View.GONE);
            }

            // Distance appears only when a position is known and no type icon took the slot;
            // setIcon above already hid the type text, so without a position it stays hidden.
            if (position != null && typeIconView.getVisibility() == View.GONE) {
                setDistanceTypeText(position, true);
            }

            // Runs last so the type area matches both the icon chosen above and any distance text.
            updateTypeLayoutVisibility();
        }
    }

    /**
     * Same as the full setData with no position, so no distance text is added.
     */
    public void setData(PlaceObject place, boolean isRecent, final OnClickListener itemListener) {
        setData(place, null, isRecent, itemListener);
    }

    /**
     * Formats the distance between the stored place and current with MapStyler.formatDistance and
     * shows it as type text, doing nothing if either is null. hideTypeIcon hides the type icon so
     * the text takes its place; an empty result hides the text through setTypeText.
     */
    public void setDistanceTypeText(Location current, boolean hideTypeIcon) {
        if (current != null && place != null) {
            LatLng savedDestination = new LatLng(place.getLat(), place.getLng());
            LatLng myDestination = new LatLng(current.getLatitude(), current.getLongitude());
            String estimatedDistance = MapStyler.formatDistance(savedDestination, myDestination);
            if (hideTypeIcon) typeIconView.setVisibility(View.GONE);
            setTypeText(estimatedDistance);
        }
    }

    /**
     * Square add icon: the accessibility width is used for both sides, on a primary circle, with
     * the existing tint left unchanged.
     */
    public void setIconAsAdd() {
        int width = getResources().getDimensionPixelSize(DimenResources.accessibility_icon_width);
        int padding = getResources().getDimensionPixelSize(DimenResources.padding_smaller);
        setIcon(ContextCompat.getDrawable(getContext(), DrawableResources2.ic_add_rounded),
                ContextCompat.getDrawable(getContext(), DrawableResources2.circle_big_primary),
                null, width, width, padding);
    }

    /**
     * Home or work icon at the big size on a primary circle. The grey tint is applied after
     * setIcon, because setIcon with a null color would keep an earlier tint.
     */
    public void setIconAsHomeWork(int res) {
        setIcon(ContextCompat.getDrawable(getContext(), res),
                ContextCompat.getDrawable(getContext(), DrawableResources2.circle_big_primary),
                null, bigIconWidth, bigIconHeight, marginVertical);
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorRes.park_grey_color));
        ImageViewCompat.setImageTintList(iconView, colorStateList);
    }

    /**
     * Empty or null text sets the subtitle to GONE so it takes no space under the title.
     */
    public void setSubTitle(String text) {
        subTitleView.setText(text);
        if (TextUtils.isEmpty(text)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitle(Spanned text) {
        titleView.setText(text);
    }

    /**
     * res is a color resource id, resolved against this view's context.
     */
    public void setTitleColor(int res) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), res));
    }

    /**
     * Shows the given drawable resource as the type icon and recomputes the type area, which
     * therefore becomes visible.
     */
    public void setTypeIcon(int res) {
        typeIconView.setVisibility(View.VISIBLE);
        typeIconView.setImageResource(res);
        updateTypeLayoutVisibility();
    }

    /**
     * Tints the type icon with a color resource; setData resets it to the separator color each
     * time.
     */
    public void setTypeIconTint(int res) {
        typeIconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), res)));
    }

    /**
     * Empty or null text hides the type text; the type area stays shown while the type icon is
     * visible.
     */
    public void setTypeText(String text) {
        typeTextView.setText(text);
        if (TextUtils.isEmpty(text)) {
            typeTextView.setVisibility(View.GONE);
        } else {
            typeTextView.setVisibility(View.VISIBLE);
        }
        updateTypeLayoutVisibility();
    }

    /**
     * Clicks go to the whole type area, not only the icon; setData clears this listener by passing
     * null.
     */
    public void setOnTypeIconClickListener(OnClickListener listener) {
        typeLayout.setOnClickListener(listener);
    }
}
