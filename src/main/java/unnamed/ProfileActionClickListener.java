/*
 * Handles clicks for two screens, chosen by actionId: zero validates and submits the profile edit
 * form, and any other value opens the map picker on the whisperer screen. For the form it reads
 * seven trimmed inputs, builds a JSON object of the fields sent in every case and checks every
 * field against one character pattern. It then sends the update at once, shows an error and moves
 * focus to the failing input, or, for accounts that cannot order passes, shows a warning dialog
 * with name and birth date and hands it the update to perform.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.Account;

import java.util.Date;

public final class ProfileActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; the target must be a ProfileEditActivity when this is zero and
     * a WhispererActivity otherwise, or the cast throws ClassCastException.
     */
    public final int actionId;
    public final BaseActivity target;

    public ProfileActionClickListener(BaseActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0: {
                ProfileEditActivity activity = (ProfileEditActivity) target;
                Account account = activity.account;
                // Inputs map to properties by their place in the layout, not by name order:
                // ninthInput is the title, fourthInput the first name, secondInput the support
                // phrase, and so on.
                String titleBefore = ProfileEditActivity.getTrimmedText(activity.binding.ninthInput);
                String middleName = ProfileEditActivity.getTrimmedText(activity.binding.seventhInput);
                String isic = ProfileEditActivity.getTrimmedText(activity.binding.fifthInput);
                String phone = ProfileEditActivity.getTrimmedText(activity.binding.eighthInput);
                String supportPhrase = ProfileEditActivity.getTrimmedText(activity.binding.secondInput);
                String firstName = ProfileEditActivity.getTrimmedText(activity.binding.fourthInput);
                String lastName = ProfileEditActivity.getTrimmedText(activity.binding.sixthInput);
                // These five fields go into every update; first name, last name and birthday are
                // added only on the confirmation path below.
                JsonObject object = new JsonObject();
                object.addProperty("titleBefore", titleBefore);
                object.addProperty("middleName", middleName);
                object.addProperty("isic", isic);
                object.addProperty("phone", phone);
                object.addProperty("supportPhrase", supportPhrase);
                // All fields may only contain Latin letters, digits and a few punctuation marks
                if (titleBefore.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && middleName.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && isic.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && phone.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && supportPhrase.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && firstName.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")
                        && lastName.matches("[0-9a-zA-Z\\u00c0-\\u00d6\\u00d8-\\u00f6\\u00f8-\\u024f\\u1e00-\\u1eff \\-\\'\\.\\+]*")) {
                    if (account != null) {
                        // Accounts that cannot order passes must supply first name, last name,
                        // birth date and a support phrase of at least three characters, checked in
                        // that order so only the first failure is reported.
                        if (!account.canOrderPasses()) {
                            if (TextUtils.isEmpty(firstName)) {
                                activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                        activity.getString(Strings.profile_edit_firstname_error), 701);
                                activity.binding.fourthInput.requestFocus();
                            } else if (TextUtils.isEmpty(lastName)) {
                                activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                        activity.getString(Strings.profile_edit_lastname_error), 701);
                                activity.binding.sixthInput.requestFocus();
                            } else if (activity.birthdate == null) {
                                // No input is focused here; pendingFocus is set on the activity
                                // instead.
                                activity.pendingFocus = true;
                                activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                        activity.getString(Strings.profile_edit_birthdate_error), 701);
                            } else if (!TextUtils.isEmpty(supportPhrase) && supportPhrase.length() >= 3) {
                                object.addProperty("firstName", firstName);
                                object.addProperty("lastName", lastName);
                                // The sent birthday uses a fixed timestamp pattern, while
                                // birthDateText below uses the localized display pattern with a
                                // single space as fallback, for showing in the dialog.
                                object.addProperty("birthday", PragueDateUtilsKt.formatDate(activity.birthdate, "yyyy-MM-dd'T'HH:mm:ssZ", null));
                                Date birthDate = activity.birthdate;
                                String birthDateText = " ";
                                if (birthDate != null) {
                                    birthDateText = PragueDateUtilsKt.formatDate(birthDate, activity.getString(Strings.profile_birthdate_pattern), " ");
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("cz.pelvedex.praguepublictransport.dialogs.ProfileEditWarningDialog.BUNDLE_FIRST_NAME",
                                        firstName);
                                bundle.putString("cz.pelvedex.praguepublictransport.dialogs.ProfileEditWarningDialog.BUNDLE_LAST_NAME",
                                        lastName);
                                bundle.putString("cz.pelvedex.praguepublictransport.dialogs.ProfileEditWarningDialog.BUNDLE_BIRTH_DATE",
                                        birthDateText);
                                ProfileEditWarningDialog dialog = new ProfileEditWarningDialog();
                                dialog.setArguments(bundle);
                                // The built object goes to ProfileUpdateConfirmation as the
                                // dialog's confirm listener instead of being sent now.
                                dialog.confirmListener = new ProfileUpdateConfirmation(activity, object);
                                activity.hideKeyboard(activity.getCurrentFocus());
                                FragmentManager manager = activity.getSupportFragmentManager();
                                FragmentTransaction transaction = manager.beginTransaction();
                                // Container id 0 adds the dialog without placing it in a view;
                                // commitAllowingStateLoss avoids an exception if the activity has
                                // already saved its state.
                                transaction.add(0, dialog,
                                        "cz.pelvedex.praguepublictransport.dialogs.ProfileEditWarningDialog.PROFILE_EDIT_WARNING");
                                transaction.commitAllowingStateLoss();
                            } else {
                                activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                        activity.getString(Strings.profile_edit_communication_password_error), 701);
                                activity.binding.secondInput.requestFocus();
                            }
                        } else if (!TextUtils.isEmpty(supportPhrase) && supportPhrase.length() >= 3) {
                            activity.sendAccountUpdate(object);
                        } else {
                            activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                    activity.getString(Strings.profile_edit_communication_password_error), 701);
                            activity.binding.secondInput.requestFocus();
                        }
                    } else if (!TextUtils.isEmpty(supportPhrase) && supportPhrase.length() >= 3) {
                        activity.sendAccountUpdate(object);
                    } else {
                        activity.showAlertDialog(activity.getString(Strings.dialog_error),
                                activity.getString(Strings.profile_edit_communication_password_error), 701);
                        activity.binding.secondInput.requestFocus();
                    }
                } else {
                    // Any field outside the allowed characters rejects the whole form with a
                    // warning, without moving focus.
                    activity.showAlertDialog(activity.getString(Strings.dialog_warning),
                            activity.getString(Strings.profile_edit_nonlatin_character_error), 701);
                }
                break;
            }
            default: {
                // Every non-zero actionId lands here.
                WhispererActivity activity = (WhispererActivity) target;
                activity.openMapPicker(null);
                break;
            }
        }
    }
}
