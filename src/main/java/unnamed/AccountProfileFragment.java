/*
 * Shows the signed-in customer's profile, including the avatar, the photo-approval badge, contact
 * fields, the ISIC number and tariff categories. Unverified users get an empty layout with a retry
 * button instead. showAccount is the one rendering path; onViewCreated, onAccountChanged and
 * refreshContent call it. It fills simple fields directly and starts two AsyncTasks, whose
 * onPostExecute write into the same binding only while the fragment is visible. The tasks are kept
 * in fields so that a new render cancels the previous one, and onPause cancels the profile lookup.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.view.ViewCompat;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.PasswordChangeActivity;
import cz.pelvedex.praguepublictransport.activities.ProfilePhotoDetailActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.TariffCategory;

import java.util.Date;
import java.util.List;

/**
 * Depends on the base class for binding, account, context, navigationListener, accountListener and
 * profileEditLauncher; the binding is null until the view exists.
 */
public class AccountProfileFragment extends BaseAccountFragment<DepartureBinding> {
    /**
     * Latest photo-rejection lookup. showAccount cancels it with interruption before each render,
     * so an older result never overwrites a newer one.
     */
    public PhotoRejectionTask photoRejectionTask;
    /**
     * Latest tariff-category lookup. Cancelling an AsyncTask makes it call onCancelled instead of
     * onPostExecute, so a cancelled task never writes to statusText.
     */
    public CustomerProfilesTask profilesTask;

    /**
     * Replaces each category's name with its translation for the current app language, then turns
     * the categories into validity lines in statusText.
     */
    public final class CustomerProfilesTask extends AsyncTask<TariffCategory, Void, TariffCategory[]> {
        @Override
        public final TariffCategory[] doInBackground(TariffCategory[] tariffCategories) {
            // Null or empty input skips the database and is returned unchanged; onPostExecute then
            // shows the unknown-value text.
            if (tariffCategories != null && tariffCategories.length > 0) {
                // Holds the products database write lock for the whole loop and releases it after
                // the last lookup.
                ProductsDatabase.lockWrite();
                ProductsDatabase database = ProductsDatabase.getInstance(AccountProfileFragment.this.context);
                String language = AppState.instance.getLanguage();
                for (TariffCategory tariffCategory : tariffCategories) {
                    // Lookup is keyed by the category's getCp value and the language; when no
                    // translation exists, the existing name is kept.
                    CustomerProfileTranslation profile = database.getCustomerProfileDao().getTranslation(tariffCategory.getCp(), language);
                    if (profile != null) {
                        tariffCategory.setName(profile.getName());
                    }
                }
                ProductsDatabase.unlockWrite();
            }
            return tariffCategories;
        }

        @Override
        public final void onPostExecute(TariffCategory[] tariffCategories) {
            // Runs on the main thread and makes no UI change once the fragment is no longer
            // visible.
            if (AccountProfileFragment.this.isVisible()) {
                String string = AccountProfileFragment.this.getString(StringRes.profile_unknown_value);
                if (tariffCategories == null || tariffCategories.length <= 0) {
                    AccountProfileFragment.this.binding.statusText.setText(string);
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (TariffCategory tariffCategory : tariffCategories) {
                    String name = tariffCategory.getName();
                    Date validSince = tariffCategory.getValidSince();
                    Date validUntil = tariffCategory.getValidUntil();
                    // Drops categories that lack a name or either validity date. For example,
                    // three categories where one has no end date give two hint lines separated by
                    // a newline.
                    if (!(TextUtils.isEmpty(name) || validSince == null || validUntil == null)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("\n");
                        }
                        // Both dates are formatted with the birthdate pattern, and the
                        // unknown-value string is passed to formatDate as the third argument.
                        stringBuilder.append(AccountProfileFragment.this.getString(StringRes.profile_tariff_category_hint, new Object[]{name, PragueDateUtilsKt.formatDate(validSince, AccountProfileFragment.this.getString(StringRes.profile_birthdate_pattern), string), PragueDateUtilsKt.formatDate(validUntil, AccountProfileFragment.this.getString(StringRes.profile_birthdate_pattern), string)}));
                    }
                }
                TextView textView = AccountProfileFragment.this.binding.statusText;
                // If every category was filtered out, the unknown-value text is shown rather than
                // an empty field.
                if (stringBuilder.length() != 0) {
                    string = stringBuilder.toString();
                }
                textView.setText(string);
            }
        }
    }

    /**
     * Fetches, off the main thread, the names of passes that need a new photo, and uses them to
     * show or hide the rejection warning banner.
     */
    public final class PhotoRejectionTask extends AsyncTask<Void, Void, String> {
        @Override
        public final String doInBackground(Void[] voids) {
            return IdentifierHelper.getPhotoRequiredPassNames(AccountProfileFragment.this.context);
        }

        @Override
        public final void onPostExecute(String passNames) {
            if (AccountProfileFragment.this.isVisible()) {
                // No affected passes hides the rejection warning.
                if (TextUtils.isEmpty(passNames)) {
                    AccountProfileFragment.this.binding.summaryBinding.getRoot().setVisibility(View.GONE);
                    return;
                }
                // The pass names string is the only format argument of the warning description.
                AccountProfileFragment.this.binding.summaryBinding.descriptionText.setText(AccountProfileFragment.this.getString(StringRes.profile_photo_rejected_warning_description, new Object[]{passNames}));
                AccountProfileFragment.this.binding.summaryBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * Shows the header indicator again when leaving; onScreenShown and onViewCreated hide it while
     * this screen is active.
     */
    @Override
    public final void onScreenHidden() {
        super.onScreenHidden();
        if (this.navigationListener != null) {
            this.navigationListener.setHeaderIndicatorVisible(true);
        }
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        if (this.navigationListener != null) {
            this.navigationListener.setHeaderIndicatorVisible(false);
        }
    }

    @Override
    public final boolean shouldLoadParkingUser() {
        return false;
    }

    @Override
    public final void onParkingUserChanged() {
    }

    /**
     * Stops the refresh spinner and renders again. While the binding is null the view does not
     * exist yet, so rendering waits for onViewCreated.
     */
    @Override
    public final void onAccountChanged() {
        AppLogger.logger.log("onAccountDownloaded", new Object[0]);
        if (this.binding != null) {
            this.binding.refreshLayout.setRefreshing(false);
            showAccount(this.account);
        }
    }

    /**
     * Uses the same null-binding guard and re-render as onAccountChanged, so updated settings such
     * as the app language reach the views.
     */
    @Override
    public final void refreshContent() {
        AppLogger.logger.log("On settings updated", new Object[0]);
        if (this.binding != null) {
            this.binding.refreshLayout.setRefreshing(false);
            showAccount(this.account);
        }
    }

    @Override
    public final void onDataRefreshed() {
    }

    @Override
    public final Integer getTitleResId() {
        return Integer.valueOf(StringRes.account_profile_title);
    }

    @Override
    public final Integer getOptionsMenuId() {
        // The menu variant follows the verification state at the moment the menu is built.
        return AppUtilsKt.isUserVerified() ? Integer.valueOf(MenuRes.menu_account_logged_in) : Integer.valueOf(MenuRes.menu_account_logged_out);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.account_edit) {
            openProfileEdit();
            return true;
        } else if (menuItem.getItemId() == ViewIds.account_photo) {
            showPhotoOptions(false);
            return true;
        } else if (menuItem.getItemId() == ViewIds.account_password) {
            // Resets account state before the password change screen opens through the shared
            // result launcher.
            resetAccountState();
            this.profileEditLauncher.launch(new Intent(this.context, PasswordChangeActivity.class));
            return true;
        } else if (menuItem.getItemId() == ViewIds.account_logout) {
            // Clears the stored push token first. If the app-id dialog was already seen, the user
            // is logged out directly; otherwise the dialog is shown with this fragment as its
            // listener target.
            AppPreferences.instance.saveFirebaseToken(null, false);
            if (AppPreferences.instance.getBoolean2("app_id_seen", false)) {
                logOut();
            } else {
                AppIdDialog appIdDialog = new AppIdDialog();
                appIdDialog.listener = new InvoiceDialogListener(3, this);
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                // Container id 0 adds the dialog without a view container. commitAllowingStateLoss
                // lets the transaction run even after the fragment's state is saved.
                beginTransaction.add(0, appIdDialog, "cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.APP_ID_DIALOG");
                beginTransaction.commitAllowingStateLoss();
            }
            return true;
        } else if (menuItem.getItemId() != ViewIds.account_login) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            startActivity(LoginActivity.newIntent(this.context, null, false));
            return true;
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_profile;
    }

    @Override
    public final void onPause() {
        // Only the profile task is cancelled here; the photo task is cancelled by the next
        // showAccount call.
        if (this.profilesTask != null) {
            this.profilesTask.cancel(false);
        }
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Pull-to-refresh stays disabled until showAccount renders a verified account.
        this.binding.refreshLayout.setEnabled(false);
        this.binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        this.binding.refreshLayout.setOnRefreshListener(new RefreshDispatcher(5, this));
        this.binding.summaryBinding.titleText.setText(getString(StringRes.photo_status_unsuitable_title));
        ViewCompat.setBackgroundTintList(this.binding.summaryBinding.iconImage, ColorStateList.valueOf(ContextCompat.getColor(this.context, ColorRes.background_alpha_feedback_error)));
        ImageView iconImage = this.binding.summaryBinding.iconImage;
        Context context = this.context;
        int warningIcon = DrawableResources2.ic_warning_exceptions;
        int tintColor = ColorRes.icon_feedback_error;
        Drawable drawable;
        Drawable tintedDrawable;
        // Wrapping and mutating tints only this drawable instance, not the shared cached one. When
        // the context or the drawable is missing, the icon is cleared to null.
        if (context != null && (drawable = ContextCompat.getDrawable(context, warningIcon)) != null) {
            tintedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(tintedDrawable.mutate(), ContextCompat.getColor(context, tintColor));
        } else {
            tintedDrawable = null;
        }
        iconImage.setImageDrawable(tintedDrawable);
        // The warning banner is informational only, so its action and close buttons are hidden.
        this.binding.summaryBinding.actionButton.setVisibility(View.GONE);
        this.binding.summaryBinding.closeButton.setVisibility(View.GONE);
        this.binding.contentFrame.setOnClickListener(new ClickActionHandler(9, this));
        if (this.accountListener != null) {
            this.accountListener.hideFab();
        }
        // First render happens here, once the binding and its listeners are ready.
        showAccount(this.account);
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.refreshLayout, new ContentInsetsListener());
        if (this.navigationListener != null) {
            this.navigationListener.setHeaderIndicatorVisible(false);
        }
    }

    /**
     * Renders the given account. A verified user needs a non-null account and an attached context.
     * Every other user gets the empty layout, a retry handler and a hidden FAB.
     */
    public final void showAccount(Account account) {
        // Cancels any pending rejection lookup with interruption before the photo status is
        // evaluated again.
        if (this.photoRejectionTask != null) {
            this.photoRejectionTask.cancel(true);
        }
        if (AppUtilsKt.isUserVerified()) {
            String string = getString(StringRes.profile_unknown_value);
            String str = account.getIsic();
            // The avatar loads asynchronously from the backend photo URL into avatarImage.
            RequestCreator avatarRequest = Picasso.get().load(BackendApi.getAccountPhotoUrl());
            // The avatar icon serves as both placeholder and error image.
            int avatarRes = DrawableResources2.ic_avatar;
            if (avatarRes == 0) {
                CompatUtils.fail("Placeholder image resource invalid.");
                return;
            }
            avatarRequest.placeholder(avatarRes);
            if (avatarRes == 0) {
                CompatUtils.fail("Error image resource invalid.");
                return;
            }
            avatarRequest.error(avatarRes);
            avatarRequest.into(this.binding.avatarImage, null);
            // Maps photo status to the badge in logoImage. Unsuitable or unacceptable gives the
            // declined badge, and a background lookup decides the banner. Approved gives the
            // confirmed badge, new or replaced the pending badge. Any other value or null gives no
            // badge; in all these other cases the banner is hidden right away.
            if (account.getPhotoStatus() != null) {
                String photoStatus = account.getPhotoStatus();
                photoStatus.getClass();
                switch (photoStatus) {
                    case "unsuitable":
                    case "unacceptable":
                        this.binding.logoImage.setVisibility(View.VISIBLE);
                        this.binding.logoImage.setImageResource(DrawableResources2.ic_photo_state_declined);
                        if (this.photoRejectionTask != null) {
                            this.photoRejectionTask.cancel(true);
                        }
                        this.photoRejectionTask = new PhotoRejectionTask();
                        this.photoRejectionTask.execute(new Void[0]);
                        break;
                    case "approved":
                        this.binding.logoImage.setVisibility(View.VISIBLE);
                        this.binding.logoImage.setImageResource(DrawableResources2.ic_photo_state_confirmed);
                        this.binding.summaryBinding.getRoot().setVisibility(View.GONE);
                        break;
                    case "new":
                    case "replaced":
                        this.binding.logoImage.setVisibility(View.VISIBLE);
                        this.binding.logoImage.setImageResource(DrawableResources2.ic_photo_state_pending);
                        this.binding.summaryBinding.getRoot().setVisibility(View.GONE);
                        break;
                    default:
                        this.binding.logoImage.setVisibility(View.GONE);
                        this.binding.summaryBinding.getRoot().setVisibility(View.GONE);
                        break;
                }
            } else {
                this.binding.logoImage.setVisibility(View.GONE);
                this.binding.summaryBinding.getRoot().setVisibility(View.GONE);
            }
            // Verified branch: enables pull-to-refresh and swaps the empty layout for the profile
            // list.
            this.binding.refreshLayout.setEnabled(true);
            this.binding.listLayout.setVisibility(View.VISIBLE);
            this.binding.emptyLayout.setVisibility(View.GONE);
            // The layout's views are reused as follows: priceText holds the email, detailText the
            // name, subtitleText the birthdate, timeText the phone and dateText the support
            // phrase.
            this.binding.priceText.setText(account.getEmail());
            this.binding.detailText.setText(account.getName());
            TextView textView = this.binding.subtitleText;
            Date birthday = account.getBirthday();
            // Each optional field falls back to the unknown-value string when it is null or empty.
            textView.setText(birthday != null ? PragueDateUtilsKt.formatDate(birthday, getString(StringRes.profile_birthdate_pattern), string) : string);
            textView = this.binding.timeText;
            String phone = account.getPhone();
            textView.setText(TextUtils.isEmpty(phone) ? string : phone);
            textView = this.binding.dateText;
            String supportPhrase = account.getSupportPhrase();
            textView.setText(TextUtils.isEmpty(supportPhrase) ? string : supportPhrase);
            // Tariff names are resolved off the main thread. The earlier task is cancelled first,
            // so only the newest one updates statusText.
            if (account.hasCustomerProfiles()) {
                List customerProfiles = account.getCustomerProfiles();
                if (this.profilesTask != null) {
                    this.profilesTask.cancel(false);
                }
                this.profilesTask = new CustomerProfilesTask();
                this.profilesTask.execute(customerProfiles != null ? (TariffCategory[]) customerProfiles.toArray(new TariffCategory[0]) : null);
            } else {
                this.binding.statusText.setText(string);
            }
            if (this.accountListener != null) {
                this.accountListener.showFab(0);
            }
            // Without an ISIC number the plain title is shown. With one, the ISIC container shows
            // the number, and its click handler depends on whether a specific external package is
            // installed.
            if (str == null || str.isEmpty()) {
                this.binding.titleText.setVisibility(View.VISIBLE);
                this.binding.headerBindingTwo.isicContainer.setVisibility(View.GONE);
            } else {
                this.binding.titleText.setVisibility(View.GONE);
                this.binding.headerBindingTwo.isicContainer.setVisibility(View.VISIBLE);
                this.binding.headerBindingTwo.isicValue.setText(str);
                PackageManager packageManager = this.context.getPackageManager();
                packageManager.getClass();
                // i stays 1 when getPackageInfo finds the package and becomes 0 when it throws
                // NameNotFoundException.
                int i = 1;
                try {
                    packageManager.getPackageInfo("com.bootiq2.gtsisic", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    i = 0;
                }
                if (i != 0) {
                    // The installed case passes the ISIC number to its handler; the other case
                    // gets a handler without it.
                    this.binding.headerBindingTwo.isicContainer.setOnClickListener(new ViewClickListener(3, this, str));
                } else {
                    this.binding.headerBindingTwo.isicContainer.setOnClickListener(new ClickDispatcher8(3, this));
                }
            }
            if (account.hasCustomerProfiles()) {
                List customerProfiles2 = account.getCustomerProfiles();
                if (this.profilesTask != null) {
                    this.profilesTask.cancel(false);
                }
                this.profilesTask = new CustomerProfilesTask();
                this.profilesTask.execute(customerProfiles2 != null ? (TariffCategory[]) customerProfiles2.toArray(new TariffCategory[0]) : null);
            } else {
                this.binding.statusText.setText(string);
            }
            return;
        }
        // Unverified branch: no refresh and no list, just the empty layout with a retry button.
        this.binding.refreshLayout.setEnabled(false);
        this.binding.listLayout.setVisibility(View.GONE);
        this.binding.emptyLayout.setVisibility(View.VISIBLE);
        this.binding.retryButton.setOnClickListener(new ScooterClick(6, this));
        if (this.accountListener != null) {
            this.accountListener.hideFab();
        }
    }

    @Override
    public final void onPhotoOptionNone() {
        // Opens the photo detail screen, with a shared-element transition from the avatar when
        // that view exists.
        Intent intent = new Intent(this.context, ProfilePhotoDetailActivity.class);
        if (this.binding == null || this.binding.avatarImage == null) {
            startActivity(intent);
        } else {
            startActivity(intent, ActivityOptionsHelper.sceneTransition((BaseActivity) getActivity(), this.binding.avatarImage, ViewCompat.getTransitionName(this.binding.avatarImage)).toBundle());
        }
    }

    @Override
    public final void onPositiveButtonClicked(int i) {
        // Handles only the dialog result with code 736, and only while attached to an activity. It
        // opens the store listing for the same external package through the market scheme, and
        // falls back to the web store page when no app can handle that scheme.
        if (i == 736 && getActivity() != null) {
            try {
                getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.bootiq2.gtsisic")));
            } catch (ActivityNotFoundException e) {
                getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.bootiq2.gtsisic")));
            }
        }
    }
}
