/*
 * Static helpers shared across the app, with no mutable state of their own. They cover hex
 * conversion, intent checks, distance and coordinate math, parsing of line lists and line strings,
 * and mapping vehicle types to icon and color resources. They also build a user-agent string, crop
 * settings, notification-settings intents, a saved-cards warning header and a password strength
 * label. Most methods depend only on their arguments; the rest read app-wide singletons
 * (AppPreferences, AppState, PublicTransportConfig, DeviceInfo, PasswordTester) for account,
 * language, config and dictionary data. getWebPidIcon, getVehicleIcon and getLineColor switch over
 * the same vehicle type codes (1 to 6 and 9), so a new type needs a case in each.
 */
package unnamed;

import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.braladex.android.passphrasemeter.PasswordTester;
import com.braladex.android.passphrasemeter.exceptions.WrongPasswordException;

import cz.pelvedex.praguepublictransport.models.Account;

import java.util.Comparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public final class AppUtils
{
    static
    {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, and %02x on a Byte formats negative
     * values as unsigned, so {10, -1} gives "0aff". hexToBytes reverses this.
     */
    public static String toHex(byte[] bytes)
    {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {builder.append(String.format("%02x", new Object[] { Byte.valueOf(b) }));}
        return builder.toString();
    }

    /**
     * Returns false for a null context; otherwise true only when the package manager reports at
     * least one activity for the intent, so callers can check before calling startActivity.
     */
    public static boolean canResolveIntent(Context context, Intent intent)
    {
        return (context != null) && (context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0);
    }

    /**
     * Starts from whether the app came from an official source (the XOR with true negates the
     * preference). If it did and the account has settings, an offer type equal to "disabled" in
     * any letter case turns purchase off. With no account or no settings, the install check alone
     * decides.
     */
    public static boolean isTicketPurchaseAvailable()
    {
        Account account = AppPreferences.instance.getAccount();
        boolean bool = (AppPreferences.instance.isAppNotInstalledFromOfficialSource() ^ true);
        if ((bool) && (account != null) && (account.getSettings() != null))
            bool = !account.getSettings().getTicketPurchaseOfferType().equalsIgnoreCase("disabled");
        return bool;
    }

    /**
     * Returns how many meters farther point 1 is from me than point 2, truncated toward zero by
     * the int cast. For example, 500.7 m and 200.2 m give 300, and 100.9 m and 300.1 m give -199,
     * so a negative result means point 1 is closer.
     */
    public static int distanceDifference(Location me, double lat1, double lon1, double lat2, double lon2)
    {
        // The provider names only label these temporary Location objects; distanceTo uses just
        // their coordinates.
        Location location1 = new Location("locationO1");
        Location location2 = new Location("locationO2");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);
        location2.setLatitude(lat2);
        location2.setLongitude(lon2);
        double dstLoc1 = me.distanceTo(location1);
        double dstLoc2 = me.distanceTo(location2);
        return (int)(dstLoc1 - dstLoc2);
    }

    public static final int ZERO_VALUE = 0;

    /**
     * Strips brackets and quotes, splits on commas and keeps the first occurrence of each item in
     * order, so ["a","b","a"] becomes [a, b]. Spaces around items are not trimmed, and a null or
     * empty input yields an empty list.
     */
    public static ArrayList<String> parseList(String attribute)
    {
        String[] linesSplit;
        ArrayList<String> linesList = new ArrayList<>();
        if (!TextUtils.isEmpty(attribute))
        {
            linesSplit = attribute.replaceAll("\\[\"", "").replaceAll("\"]", "").replaceAll("\"", "").split(",");
            for (String line : linesSplit) {if (!linesList.contains(line)) {linesList.add(line);} }
        }
        return linesList;
    }

    /**
     * Formats with the language held in AppState rather than the device default, so number and
     * date formatting follow the app language.
     */
    public static String formatLocalized(String format, Object ... args)
    {
        return String.format(new Locale(AppState.instance.getLanguage()), format, args);
    }

    /**
     * Produces "versionName (versionCode) identifier;Android<SDK>;model;language;lat;lon;network".
     * Any exception is logged and the text built so far is returned, so the result can be cut
     * short but is never null.
     */
    public static String buildUserAgent(Context context, Location location)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            String versionName = "";
            // A package that cannot be found leaves the version name empty here and the version
            // code 0 below, instead of aborting the string.
            try {versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;}
            catch (PackageManager.NameNotFoundException ignored) {}
            sb.append(versionName);
            sb.append(" (");
            int versionCode = 0;
            try {versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;}
            catch (PackageManager.NameNotFoundException ignored) {}
            sb.append(versionCode);
            sb.append(")");
            sb.append(" ");
            sb.append(DeviceInfo.getInstance().getIdentifier(context));
            sb.append(";");
            sb.append("Android");
            sb.append(Build.VERSION.SDK_INT);
            sb.append(";");
            sb.append(SystemInfo.getDeviceModel());
            sb.append(";");
            sb.append(AppState.instance.getLanguage());
            sb.append(";");

            // location info
            if (location != null)
            {
                // Without a location, two empty fields are written instead, so the field count and
                // the network name's last position are the same in both cases.
                sb.append(location.getLatitude());
                sb.append(";");
                sb.append(location.getLongitude());
                sb.append(";");
            }
            else {sb.append(";;");}

            String wifiName = SystemInfo.getNetworkName(context);
            sb.append(wifiName);
        }
        catch (Exception pEx) {AppLogger.logException(pEx);}
        return sb.toString();
    }

    /**
     * Mutating before wrapping gives this drawable its own state, so the tint does not leak to
     * other uses of the same resource. colorId goes straight to setTint, so it must be a resolved
     * color value, not a resource id.
     */
    public static Drawable getDotDrawable(Context context, int colorId)
    {
        Drawable ic_dot = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_publictransport_dot).mutate());
        DrawableCompat.setTint(ic_dot, colorId);
        return ic_dot;
    }

    /**
     * Configures cropping of an account photo to a fixed 3:4 frame, with output requested at
     * 300x400 (also 3:4) and compression quality 70. Border sizes scale from the thick divider
     * dimension: with a 2 px divider, the border line is 4 px, corner thickness 8 px and corner
     * length 40 px.
     */
    public static CropImageOptions createCropOptions(Context pContext)
    {
        int crop_image_border_color = ContextCompat.getColor(pContext, R.color.crop_image_border_color);
        float divider_width_thick = pContext.getResources().getDimension(R.dimen.divider_width_thick);
        int actionbar_main_color = ContextCompat.getColor(pContext, R.color.litacka_primary);
        int color_white = ContextCompat.getColor(pContext, android.R.color.white);

        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON_TOUCH;
        options.aspectRatioX = 3;
        options.aspectRatioY = 4;
        options.minCropResultWidth = 133;
        options.minCropResultHeight = 172;
        options.fixAspectRatio = true;
        options.activityTitle = pContext.getString(R.string.account_photo_crop_title);
        options.allowCounterRotation = true;
        options.allowRotation = true;
        options.allowFlipping = true;
        options.cropMenuCropButtonTitle = pContext.getString(R.string.account_photo_crop_action);
        options.cropMenuCropButtonIcon = R.drawable.ic_check_white;
        options.outputRequestWidth = 300;
        options.outputRequestHeight = 400;
        options.outputCompressQuality = 70;
        options.borderLineColor = crop_image_border_color;
        options.guidelinesColor = crop_image_border_color;
        options.borderLineThickness = divider_width_thick * 2.0f;
        options.borderCornerOffset = 0.0f;
        options.borderCornerThickness = divider_width_thick * 4.0f;
        options.borderCornerLength = divider_width_thick * 20.0f;
        options.borderCornerColor = ContextCompat.getColor(pContext, R.color.colorAppGreenNew);
        options.toolbarColor = actionbar_main_color;
        options.activityMenuIconColor = color_white;
        options.backgroundColor = color_white;
        return options;
    }

    /**
     * Obtain Resources Locale from context.
     */
    public static Locale getLocale(Context context) {
        // Reads the locale from a copy, so the live Resources configuration is not touched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        return configuration.locale;
    }

    /**
     * On-demand trips get the halo icon whatever their type, and unknown type codes keep the
     * default location dot. Metro uses line A unless subname is exactly "B" or "C", so type 5 with
     * "C" gives the C icon and with "X" the A icon.
     */
    public static int getWebPidIcon(int vehicleType, String subname, boolean isOnDemand)
    {
        int drawable = R.drawable.osm_location_dot;

        if (isOnDemand) {return R.drawable.web_pid_halo;}

        switch (vehicleType)
        {
            case 1: // esko
                drawable = R.drawable.web_pid_ikona_esko;
                break;

            case 2: // bus
                drawable = R.drawable.web_pid_ikona_bus;
                break;

            case 6: // vltava
                drawable = R.drawable.web_pid_ikona_ferry;
                break;

            case 5: // metro
                drawable = R.drawable.web_pid_ikona_m_a;
                if (subname != null && !subname.isEmpty())
                {
                    switch (subname)
                    {
                        case "B":
                            drawable = R.drawable.web_pid_ikona_m_b;
                            break;
                        case "C":
                            drawable = R.drawable.web_pid_ikona_m_c;
                            break;
                    }
                }
                break;

            case 3: // tram
                drawable = R.drawable.web_pid_ikona_tram;
                break;

            case 4: // trol
                drawable = R.drawable.web_pid_ikona_trol;
                break;

            case 9: // cableway
                drawable = R.drawable.web_pid_ikona_cableway;
                break;
        }
        return drawable;
    }

    /**
     * Unlike getWebPidIcon, unknown types fall back to the bus icon here, and metro always uses
     * the line A icon whatever the line.
     */
    public static int getVehicleIcon(int vehicleType)
    {
        switch (vehicleType)
        {
            case 1:
                return R.drawable.ic_esko_v;
            case 2:
                return R.drawable.ic_bus_v;
            case 3:
                return R.drawable.ic_tram_v;
            case 4:
                return R.drawable.ic_trol_v;
            case 5:
                return R.drawable.ic_metro_a_v;
            case 6:
                return R.drawable.ic_ferry_v;
            case 9:
                return R.drawable.ic_cableline_v;
            default:
                return R.drawable.ic_bus_v;
        }
    }

    /**
     * Rounds each coordinate to six decimal places before joining them with the delimiter. For
     * example, 50.0875123 scales to 50087512.3, rounds to 50087512 and divides back to 50.087512.
     */
    public static String formatCoordinates(String delimiter, double lat, double lon)
    {
        double scale = 1000000;
        double latRounded = (Math.round(lat * scale) / scale);
        double lonRounded = (Math.round(lon * scale) / scale);
        return String.valueOf(latRounded) + delimiter + String.valueOf(lonRounded);
    }

    /**
     * Maps metro line letters A, B and C to their color resource ids in input order and skips any
     * other name; a null list gives an empty list. Elements are cast to String, so the list must
     * hold only strings.
     */
    public static ArrayList getLineIconIds(List lineNames)
    {
        ArrayList<Integer> lineIcons = new ArrayList<>();
        if (lineNames == null) {return lineIcons;}

        for (String lineName : (List<String>) lineNames)
        {
            switch (lineName)
            {
                case "A":
                    lineIcons.add(R.color.metro_a);
                    break;
                case "B":
                    lineIcons.add(R.color.metro_b);
                    break;
                case "C":
                    lineIcons.add(R.color.metro_c);
                    break;
            }
        }
        return lineIcons;
    }

    /**
     * Returns a color resource id. On-demand wins over type, unknown types use the bus color, and
     * metro picks B or C by suffix, otherwise line A, including when the suffix is null.
     */
    public static int getLineColor(int vehicleType, String suffix, boolean isOnDemand)
    {
        if (isOnDemand) {return R.color.on_demand_color;}

        switch (vehicleType)
        {
            case 1: // vlak
                return R.color.train_color;

            case 2: // bus
                return R.color.bus_color;

            case 3: // tram
                return R.color.tram_color;

            case 4: // trol
                return R.color.trol_color;

            case 5: // metro
                int lineColor = R.color.metro_a;
                if (suffix != null)
                {
                    switch (suffix)
                    {
                        case "B":
                            lineColor = R.color.metro_b;
                            break;
                        case "C":
                            lineColor = R.color.metro_c;
                            break;
                    }
                }
                return lineColor;

            case 6: // vltava
                return R.color.ferry_color;

            case 9: // cableway
                return R.color.cableline_color;

            default:
                return R.color.bus_color;
        }
    }

    /**
     * For example, 02:30 on the 10th maps to 04:00 on the 9th, while 04:00 or later on the 10th
     * maps to 04:00 on the 10th, kept in the target's time zone.
     */
    public static DateTime getServiceDay(DateTime target) {
        // If the time is after midnight until 4 am, it is the previous service day
        DateTime temp = target.getHourOfDay() < 4 ? target.minusDays(1) : target;
        // The service day starts at 4 am
        return new DateTime(temp.getYear(), temp.getMonthOfYear(), temp.getDayOfMonth(), 4, 0, target.getZone());
    }

    /**
     * Scales by screen density and adds 0.5 so that an int cast by the caller rounds to the
     * nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0. The returned float itself is
     * not rounded.
     */
    public static float dpToPx(Context context, float dp) {
        return (dp * context.getResources().getDisplayMetrics().density) * 1.0f + 0.5f;
    }

    private static final String SEPARATOR_COMMA = ", ";

    /**
     * Names that Long.parseLong accepts go after all other names. The other names sort
     * lexicographically, the numeric ones by the MappingFunction comparator, and the result is
     * joined with ", ". Items are not trimmed, so " 9" counts as non-numeric, and a null input
     * returns an empty string.
     */
    public static String sortLineNames(String linesExt)
    {
        if (linesExt == null) {return "";}

        List<String> lines = Arrays.asList(linesExt.split(","));
        ArrayList<String> lettersLines = new ArrayList<>();
        ArrayList<String> numberLines = new ArrayList<>();
        ArrayList<String> lineNames = new ArrayList<>();
        for (String lineName : lines)
        {
            try
            {
                Long.parseLong(lineName);
                numberLines.add(lineName);
            }
            catch (NumberFormatException nfe) {lettersLines.add(lineName);}
        }
        Collections.sort(lettersLines);

        Collections.sort(numberLines, Comparator.comparing(new MappingFunction(1)));

        lineNames.addAll(lettersLines);
        lineNames.addAll(numberLines);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lineNames.size(); i++) {sb.append(lineNames.get(i)).append(SEPARATOR_COMMA);}
        // Removes the separator appended after the last name.
        sb.delete(sb.length() - SEPARATOR_COMMA.length(), sb.length());

        return sb.toString();
    }

    /**
     * Returns four color resource ids, not resolved colors, alternating primary and green.
     */
    public static int[] getBrandColors()
    {
        int appColor = R.color.colorPrimary;
        int appColor2 = R.color.colorAppGreen;
        return new int[] {appColor, appColor2, appColor, appColor2};
    }

    /**
     * Takes the text after the last "/ " or "- ", cuts it at " (" and drops the first word, then
     * counts the "+"-separated items. For example, "ab - cd 1+P (x)" leaves "1+P", giving count 2
     * plus zoneCount for the P and text "1,P". Without a marker, or without a space after it, the
     * result is (-1, "").
     */
    public static Pair<Integer, String> parseLineInfo(String linesFull)
    {
        int index1 = linesFull.lastIndexOf("/ ");
        int index2 = linesFull.lastIndexOf("- ");
        int index = Math.max(index1, index2);
        if (index == -1) {return new Pair<>(-1, "");}

        String linesStr = linesFull.substring(index + 2, linesFull.length());
        int bracketFrom = linesStr.indexOf(" (");
        String lines = linesStr.substring(0, bracketFrom != -1 ? bracketFrom : linesStr.length());
        int spaceFrom = lines.indexOf(" ");
        if (spaceFrom == -1) {return new Pair<>(-1, "");}

        lines = lines.substring(spaceFrom + 1, lines.length());
        String[] linesArray = lines.split("\\+");
        int linesSize = linesArray.length;
        // a "P" line adds the configured extra count
        if (new ArrayList<>(Arrays.asList(linesArray)).contains("P"))
        {
            linesSize += PublicTransportConfig.getInstance().zoneCount;
        }
        return new Pair<>(linesSize, lines.replaceAll("\\+", ","));
    }

    /**
     * Reads two hex digits per byte, high nibble first, so "0aff" gives {10, -1}. The input must
     * have an even length, because an odd length makes the last pair read past the end of the
     * string.
     */
    public static byte[] hexToBytes(String s)
    {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Opens the settings of app notification(s)
     *
     * @param channelId - the given id of the notification channel. If not SDK 26+, will be ignored
     */
    public static void openNotificationSettings(Context context, String channelId)
    {
        Intent intent = new Intent();
        // On API 26+, a non-empty channelId opens that channel's page, and an empty or null one
        // opens the app's notification page. Both pass the package name through EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // SDK 26+
        {
            if (!TextUtils.isEmpty(channelId))
            {
                intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            }
            else {intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);}
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) // SDK 22 - 25
        {
            // This branch passes the package name and uid as plain "app_package" and "app_uid"
            // extras instead of the API 26 extra.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        else {return;} // for earlier SDKs ignore

        context.startActivity(intent);
    }

    /**
     * Reads the expanded flag from preferences, defaulting to expanded. The arrow is rotated 180
     * degrees when expanded, and the header layout is shown or hidden to match. The footer click
     * listener receives prefs and the binding.
     */
    public static void bindSavedCardsWarning(Context context, SessionDetailBinding binding)
    {
        AppPreferences prefs = AppPreferences.instance;
        boolean expanded = prefs.getBoolean("saved_cards_empty_warning_expanded", true);

        ImageView icon = binding.iconRight;
        View layout = binding.headerLayout;
        View arrow = binding.iconLeft;

        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background_alpha_feedback_informational)));
        Drawable infoIcon;
        Drawable drawable;
        // If the context or the drawable is missing, infoIcon stays null and the right icon is
        // cleared. Otherwise the tint goes onto a mutated copy, so other uses of the resource keep
        // their color.
        if (context != null && (drawable = ContextCompat.getDrawable(context, R.drawable.ic_info_round_filled)) != null)
        {
            infoIcon = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(infoIcon.mutate(), ContextCompat.getColor(context, R.color.blue));
        }
        else {infoIcon = null;}
        icon.setImageDrawable(infoIcon);

        binding.subtitleText.setText(context.getString(R.string.parking_saved_cards_empty_warning_title));
        binding.titleText.setText(context.getString(R.string.parking_saved_cards_empty_warning_msg));
        binding.footerLayout.setOnClickListener(new WarningClickListener(0, prefs, binding));

        // Clearing any running animation first keeps an unfinished one from overriding the
        // rotation and visibility set here.
        arrow.clearAnimation();
        arrow.setRotation(expanded ? 180 : 0);

        layout.clearAnimation();
        if (expanded) {layout.setVisibility(View.VISIBLE);}
        else {layout.setVisibility(View.GONE);}
    }

    /**
     * Synchronized because every call loads, uses and frees the dictionary of the shared
     * PasswordTester singleton. The lock keeps one call from freeing it while another is checking.
     */
    public static synchronized void updatePasswordStrength(BaseActivity activity, AppCompatEditText editText, TextView strengthText, String mPassword)
    {
        // A missing view or activity makes the call a no-op.
        if (editText == null || strengthText == null || activity == null) {return;}

        // Empty and shorter-than-8 passwords skip the dictionary check. Empty hides the label,
        // short shows the short text in grey, and both color the input as weak.
        if (TextUtils.isEmpty(mPassword))
        {
            editText.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_weak));
            strengthText.setVisibility(View.GONE);
        }
        else if (mPassword.length() < 8)
        {
            editText.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_weak));
            strengthText.setVisibility(View.VISIBLE);
            strengthText.setTextColor(ContextCompat.getColor(activity, R.color.colorAppGrey));
            strengthText.setText(activity.getString(R.string.password_strength_short));
        }
        else
        {
            try
            {
                PasswordTester passwordTester = PasswordTester.InstanceHolder.instance;
                // The dictionary is loaded from the czsk.dct asset for each check and freed below,
                // so it is held in memory only during a call.
                passwordTester.loadDictionary(activity.getAssets(), "czsk.dct");
                PasswordStrength strength = passwordTester.checkStrength(mPassword);
                strengthText.setVisibility(View.VISIBLE);
                int color;
                // ordinals 3 and 4 are the strong levels, 2 the moderate one
                switch (strength.ordinal())
                {
                    case 3:
                    case 4:
                        color = ContextCompat.getColor(activity, R.color.password_strength_strong);
                        strengthText.setText(activity.getString(R.string.password_strength_strong));
                        break;

                    case 2:
                        color = ContextCompat.getColor(activity, R.color.password_strength_moderate);
                        strengthText.setText(activity.getString(R.string.password_strength_moderate));
                        break;

                    default:
                        color = ContextCompat.getColor(activity, R.color.password_strength_weak);
                        strengthText.setText(activity.getString(R.string.password_strength_weak));
                        break;
                }

                editText.setTextColor(color);
                strengthText.setTextColor(color);
            }
            catch (WrongPasswordException wpEx) {AppLogger.logException(wpEx);}
            // Runs after both a successful check and a caught WrongPasswordException.
            PasswordTester.InstanceHolder.instance.freeLoadedDictionary();
        }
    }
}
