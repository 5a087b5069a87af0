/*
 * Reads and writes a Configuration's locale list; setLocales casts localeListCompat.h() to
 * LocaleList, so it throws ClassCastException if that is not one.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class ConfigurationLocales {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        LocaleList localeList = (LocaleList) localeListCompat.h();
        configuration.setLocales(localeList);
    }
}
