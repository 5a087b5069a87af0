/*
 * Exposes the string resource id common_google_play_services_unknown_issue as a static constant
 * set at class load.
 */
package unnamed;

public final class PlayServicesStringIds
{
    public static final int common_google_play_services_unknown_issue;
    
    static {
        common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
    }
}
