package unnamed;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;

/** What ProfileEditWarningDialog's confirm sends: the profile edit screen and its account update. */
public final class ProfileUpdateConfirmation {
    public final ProfileEditActivity first;
    public final JsonObject second;

    public ProfileUpdateConfirmation(ProfileEditActivity first, JsonObject second) {
        this.first = first;
        this.second = second;
    }
}
