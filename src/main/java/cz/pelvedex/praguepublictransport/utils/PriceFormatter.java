package cz.pelvedex.praguepublictransport.utils;

import android.text.TextUtils;

/** Text of the parking zone screens. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** "code - street", or the code alone when the zone has no street. */
    public static String formatZoneTitle(String code, String street) {
        return TextUtils.isEmpty(street) ? code : code + " - " + street;
    }
}
