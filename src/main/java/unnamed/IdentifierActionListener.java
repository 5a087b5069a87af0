/*
 * Serves as two different callbacks through two untyped fields, whose meaning depends on which
 * callback is used. As a window-insets listener it expects an activity and its root view. It sizes
 * a status-bar scrim inside the app bar and pads the target view's bottom by the keyboard inset,
 * or by the system-bar inset when that is zero. As a popup-menu listener it expects an
 * identifier's view holder and the Identifier. It turns the clicked item into an action code and,
 * through the list adapter's handler, acts on the PassesFragment held by that handler. The action
 * may open a rename dialog, a block or delete confirmation, a personalization prompt or the pass
 * purchase screen.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.CarColorSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;

public final class IdentifierActionListener implements OnApplyWindowInsetsListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Holds the activity in the insets role and the view holder in the menu role; a cast in the
     * wrong role throws ClassCastException.
     */
    public final Object first;
    /**
     * Holds the root view in the insets role and the Identifier in the menu role.
     */
    public final Object second;

    public IdentifierActionListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CarColorSelectionActivity activity = (CarColorSelectionActivity) first;
        View root = (View) second;
        int requestCode = CarColorSelectionActivity.UNSELECTED;
        WindowInsetsCompat impl = windowInsets;
        // 7 = system bars, 8 = IME
        Insets systemBars = impl.getInsets(7);
        // While the keyboard is shown its height is used. Otherwise the system-bar bottom is used:
        // for example, a keyboard inset of 0 with a 48 px navigation bar gives 48.
        int bottomInset = impl.getInsets(8).bottom;
        if (bottomInset <= 0) {
            bottomInset = systemBars.bottom;
        }
        View appBar = root.findViewById(ViewIds.layout_app_bar);
        if (appBar instanceof AppBarLayout) {
            AppBarLayout layout = (AppBarLayout) appBar;
            int scrimId = ViewIds.status_bar_scrim;
            View scrim = layout.findViewById(scrimId);
            // A scrim is created only when the layout has none and the platform is older than API
            // 35. It is inserted at index 0, so it sits first among the app bar's children.
            if (scrim == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                scrim = new View(activity);
                scrim.setId(scrimId);
                scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorRes.status_bar_scrim));
                layout.addView(scrim, 0);
            }
            if (scrim != null) {
                ViewGroup.LayoutParams layoutParams = scrim.getLayoutParams();
                // The scrim's height follows the status-bar inset, and the scrim is hidden when
                // that inset is 0.
                layoutParams.height = systemBars.top;
                scrim.setLayoutParams(layoutParams);
                scrim.setVisibility(systemBars.top > 0 ? View.VISIBLE : View.GONE);
            }
            // Without a scrim view the app bar itself is pushed below the status bar.
            int topPadding = scrim == null ? systemBars.top : 0;
            layout.setPadding(layout.getPaddingLeft(), topPadding, layout.getPaddingRight(), layout.getPaddingBottom());
        }
        // The top padding is always forced to 0 here, because the top is handled inside the app
        // bar.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottomInset);
        // The insets are returned as they came, so they are not consumed at this level.
        return windowInsets;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ListPresenter.IdentifierViewHolder identifierViewHolder = (ListPresenter.IdentifierViewHolder) first;
        Identifier identifier = (Identifier) second;
        // Menu ids map to action codes 1 to 5 (rename, block/unblock, delete, personalize, buy
        // pass); any other id maps to -1.
        int itemId = item.getItemId();
        int action;
        if (itemId == ViewIds.identifier_rename) {
            action = 1;
        } else if (itemId == ViewIds.identifier_un_block) {
            action = 2;
        } else if (itemId == ViewIds.identifier_delete) {
            action = 3;
        } else if (itemId == ViewIds.identifier_personalize) {
            action = 4;
        } else if (itemId == ViewIds.identifier_buy_pass) {
            action = 5;
        } else {
            action = -1;
        }
        if (action != -1) {
            ListPresenter adapter = (ListPresenter) identifierViewHolder.getBindingAdapter();
            TicketActionsHandler ticketActionsHandler = adapter.identifierListener;
            // With no handler attached nothing is done, yet a known item is still reported as
            // handled when the method returns.
            if (ticketActionsHandler != null) {
                adapter.items.indexOf(identifier);
                PassesFragment fragment = (PassesFragment) ticketActionsHandler.target;
                if (action == 1) {
                    int id = identifier.getId();
                    String name = identifier.getName();
                    // The dialog learns which identifier to rename only from these bundle entries,
                    // and it reports back through a new handler bound to the same fragment.
                    Bundle bundle = new Bundle();
                    bundle.putInt("cz.pelvedex.praguepublictransport.dialogs.RenameIdentifierDialog.BUNDLE_IDENTIFIER_ID",
                            id);
                    bundle.putString("cz.pelvedex.praguepublictransport.dialogs.RenameIdentifierDialog.BUNDLE_IDENTIFIER_NAME",
                            name);
                    RenameIdentifierDialog dialog = new RenameIdentifierDialog();
                    dialog.setArguments(bundle);
                    dialog.listener = new TicketActionsHandler(fragment);
                    FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    // Container id 0 adds the dialog without placing it in a view container.
                    // commitAllowingStateLoss does not throw if the fragment manager has already
                    // saved its state.
                    transaction.add(0, dialog,
                            "cz.pelvedex.praguepublictransport.dialogs.RenameIdentifierDialog.RENAME_IDENTIFIER_DIALOG");
                    transaction.commitAllowingStateLoss();
                } else if (action == 2) {
                    fragment.identifierIdToBlock = identifier.getId();
                    // An empty or null cancel reason selects the block wording, and any other
                    // reason selects unblock. This one flag then drives the title, the button
                    // label and the analytics event.
                    boolean block = TextUtils.isEmpty(identifier.getCancelReason());
                    fragment.blockedFlag = block;
                    String title = block ? fragment.getString(StringRes.identifier_block_dialog_title)
                            : fragment.getString(StringRes.identifier_unblock_dialog_title);
                    String actionName;
                    if (fragment.blockedFlag) {
                        actionName = fragment.getString(StringRes.identifier_option_block);
                    } else {
                        actionName = fragment.getString(StringRes.identifier_option_unblock);
                    }
                    if (fragment.blockedFlag) {
                        AnalyticsLogger.instance.logEvent("identifier_block", PassesFragment.cardTypeKey(identifier.getType()));
                    } else {
                        AnalyticsLogger.instance.logEvent("identifier_unblock", PassesFragment.cardTypeKey(identifier.getType()));
                    }
                    MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
                    builder.title = title;
                    // The action name is lower-cased with the default locale and set into the
                    // message together with the identifier's name.
                    builder.message = fragment.getString(StringRes.identifier_option_dialog_message_hint,
                            actionName.toLowerCase(), identifier.getName());
                    builder.positiveButton = actionName;
                    builder.negativeButton = fragment.getString(StringRes.dialog_cancel);
                    // Each dialog gets its own request code on the fragment: 717 for block or
                    // unblock, 718 for delete and 719 for personalize.
                    MessageDialogFragment.MessageDialogBuilder targetedBuilder = (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(fragment, 717);
                    ((BaseActivity) fragment.getActivity()).attachDialog(targetedBuilder);
                } else if (action == 3) {
                    // As with blocking, only the identifier's id is kept on the fragment; the
                    // dialog is given just the fragment and a request code.
                    fragment.identifierIdToDelete = identifier.getId();
                    String title = fragment.getString(StringRes.identifier_remove_dialog_title);
                    String actionName = fragment.getString(StringRes.identifier_option_delete);
                    AnalyticsLogger.instance.logEvent("identifier_delete", PassesFragment.cardTypeKey(identifier.getType()));
                    MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
                    builder.title = title;
                    builder.message = fragment.getString(StringRes.identifier_option_dialog_message_hint,
                            actionName.toLowerCase(), identifier.getName());
                    builder.positiveButton = actionName;
                    builder.negativeButton = fragment.getString(StringRes.dialog_cancel);
                    MessageDialogFragment.MessageDialogBuilder targetedBuilder = (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(fragment, 718);
                    ((BaseActivity) fragment.getActivity()).attachDialog(targetedBuilder);
                } else if (action == 4) {
                    // With no stored account, a generic error alert is shown instead of any
                    // personalization dialog.
                    Account account = AppPreferences.instance.getAccount();
                    if (account != null) {
                        // The confirmation dialog needs both checks to pass. If either one fails,
                        // the error dialog below offers a way to resolve that specific check.
                        if (account.canOrderPasses() && account.isPhotoValidForRegistration()) {
                            fragment.identifierIdToPersonalize = identifier.getId();
                            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
                            builder.title = fragment.getString(StringRes.identifier_option_personalize);
                            builder.message = fragment.getString(StringRes.identifier_personalization_dialog_msg);
                            builder.positiveButton = fragment.getString(StringRes.identifier_personalization_dialog_btn);
                            builder.negativeButton = fragment.getString(StringRes.dialog_cancel);
                            MessageDialogFragment.MessageDialogBuilder targetedBuilder = (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(fragment, 719);
                            ((BaseActivity) fragment.getActivity()).attachDialog(targetedBuilder);
                        } else {
                            boolean canOrderPasses = account.canOrderPasses();
                            boolean photoValidForRegistration = account.isPhotoValidForRegistration();
                            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
                            builder.title = fragment.getString(StringRes.identifier_option_personalize);
                            builder.message = fragment.getString(StringRes.identifier_personalization_error_dialog_msg);
                            // When both checks fail, the dialog has three buttons: positive leads
                            // to the profile, negative to the photo, and neutral cancels, with
                            // code 722. When only the profile check fails the code is 720, and
                            // when only the photo check fails it is 721.
                            if (!canOrderPasses && !photoValidForRegistration) {
                                builder.positiveButton = "  "
                                        + fragment.getString(StringRes.identifier_personalization_error_dialog_profile_btn);
                                builder.neutralButton = fragment.getString(StringRes.dialog_cancel);
                                builder.negativeButton = "  "
                                        + fragment.getString(StringRes.identifier_personalization_error_dialog_photo_btn);
                                builder.setTargetFragment(fragment, 722);
                            } else if (!canOrderPasses) {
                                builder.positiveButton = fragment.getString(StringRes.identifier_personalization_error_dialog_profile_btn);
                                builder.negativeButton = fragment.getString(StringRes.dialog_cancel);
                                builder.setTargetFragment(fragment, 720);
                            } else {
                                builder.positiveButton = fragment.getString(StringRes.identifier_personalization_error_dialog_photo_btn);
                                builder.negativeButton = fragment.getString(StringRes.dialog_cancel);
                                builder.setTargetFragment(fragment, 721);
                            }
                            ((BaseActivity) fragment.getActivity()).attachDialog(builder);
                        }
                    } else {
                        ((BaseActivity) fragment.getActivity())
                                .showAlertDialog(fragment.getString(StringRes.dialog_error), fragment.getString(StringRes.err_unknown_error), -1);
                    }
                } else if (action == 5) {
                    // Opens the purchase screen for this identifier and passes a source tag;
                    // nothing is stored on the fragment.
                    fragment.startActivity(PassesBuyActivity.createIntent(fragment.context, identifier, null, "buy_identifier"));
                }
            }
        }
        // The return value reflects only whether the item id was recognised, not whether any
        // action ran.
        return action != -1;
    }
}
