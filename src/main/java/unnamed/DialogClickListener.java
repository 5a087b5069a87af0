/*
 * One OnClickListener class serves several screens. dialogType picks a branch, and target is cast
 * to the type that branch expects, so each listener must be built with a matching pair. Branch 0
 * opens a single-choice language dialog, and 1 dismisses a confirm dialog. Branches 2 and 5
 * forward the click to a switch, 3 validates registration input and saves the account before
 * starting account creation, and 4 toggles an expandable view. Any other value updates the
 * transfer filter selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.models.Account;

public final class DialogClickListener implements View.OnClickListener {
	/**
	 * Selects the branch. Negative values and values above 5 all fall to the default branch.
	 */
	public final int dialogType;
	/**
	 * Cast per branch, so a target of the wrong type throws ClassCastException on click.
	 */
	public final Object target;

	public DialogClickListener(int dialogType, Object target) {
		this.dialogType = dialogType;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (dialogType) {
			case 0:
				MoreFragment fragment = (MoreFragment) target;
				AnalyticsLogger.instance.logMenuEvent("language", "more");
				String currentLang = AppState.instance.getLanguage();
				// Index of the current language in the cs / en / uk list
				int checkedItem = 0;
				// Example: "en" gives 1 and "uk" gives 2, while "cs" or any other language leaves
				// 0, the first item.
				if (!currentLang.equals("en")) {
					if (currentLang.equals("uk")) {
						checkedItem = 2;
					}
				} else {
					checkedItem = 1;
				}
				Context context = fragment.context;
				FragmentManager manager = fragment.activity.getSupportFragmentManager();
				SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(context, manager, SingleChoiceDialog.class);
				builder.title = fragment.getString(Strings.settings_language_dialog_title);
				// Item order cs, en, uk must match the indexes chosen for checkedItem above.
				builder.items = new String[]{fragment.activity.getLanguageName("cs"), fragment.activity.getLanguageName("en"), fragment.activity.getLanguageName("uk")};
				builder.requestCode = 704;
				builder.choiceMode = 1;
				builder.positiveText = fragment.getString(Strings.settings_language_dialog_set);
				builder.negativeText = fragment.getString(Strings.dialog_cancel);
				builder.checkedItems = new int[]{checkedItem};
				// A failure to build or show the dialog is only printed, so the click then has no
				// visible effect.
				try {
					DialogFragment dialog = builder.build();
					dialog.show(manager, "simple_dialog");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				((ConfirmDialogFragment) target).dismiss();
				break;
			case 2:
				ParkingFilterActivity parkingFilterActivity = (ParkingFilterActivity) target;
				parkingFilterActivity.binding.filterSwitch.performClick();
				break;
			case 3:
				RegistrationActivity registrationActivity = (RegistrationActivity) target;
				// Checks run in the order email, password length, then password match. The first
				// failure shows an error dialog and focuses that field, and the later checks are
				// skipped.
				if (!EmailValidator.isValid(registrationActivity.binding.firstInput.getText().toString())) {
					registrationActivity.showDialog(Strings.dialog_error, Strings.login_email_error, 702);
					registrationActivity.binding.firstInput.requestFocus();
				} else if (registrationActivity.binding.secondInput.getText().toString().length() < 8) {
					registrationActivity.showDialog(Strings.dialog_error, Strings.login_password_short, 702);
					registrationActivity.binding.secondInput.requestFocus();
				} else if (!registrationActivity.binding.secondInput.getText().toString().equals(registrationActivity.binding.thirdInput.getText().toString())) {
					registrationActivity.showDialog(Strings.dialog_error, Strings.login_passwords_different, 702);
					registrationActivity.binding.thirdInput.requestFocus();
				} else {
					// The spinner is turned on before the account lookup. With no stored account,
					// nothing is saved, no request starts and the spinner is stopped again.
					registrationActivity.binding.refreshLayout.setRefreshing(true);
					// Only an already stored account is updated; no new Account is created in this
					// branch.
					Account loggedAccount = AppPreferences.instance.getAccount();
					if (loggedAccount != null) {
						registrationActivity.setButtonsEnabled(false);
						loggedAccount.setEmail(registrationActivity.binding.firstInput.getText().toString());
						loggedAccount.setPassword(registrationActivity.binding.secondInput.getText().toString());
						// The edited email and password are saved before the creation task is
						// started.
						AppPreferences.instance.saveAccount(loggedAccount);
						registrationActivity.new CreateAccountTask().execute(new JsonObject[]{loggedAccount.createJson()});
					} else {
						registrationActivity.binding.refreshLayout.setRefreshing(false);
					}
				}
				break;
			case 4:
				TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment = (TicketsAndPassesSettingsFragment) target;
				ticketsAndPassesSettingsFragment.binding.expandableView.toggle();
				break;
			case 5:
				SwitchCompat switchCompat = (SwitchCompat) target;
				switchCompat.performClick();
				break;
			default:
				// Reached for every dialogType not listed above and passes 3 to the interchange
				// selection.
				TransferFilterActivity transferFilterActivity = (TransferFilterActivity) target;
				transferFilterActivity.updateInterchangesSelection(3);
				break;
		}
	}
}
