/*
 * Runs one of five click actions, chosen by the type code given at construction, and casts the
 * stored target to the class each case expects. Code 0 switches a map between types 1 and 2 and
 * swaps its icon. Code 1 logs an analytics event and opens the news screen. Code 2 expands or
 * collapses a parking info panel. Code 3 shows the same confirmation dialog that
 * ActionClickListener11 shows for code 1. Any other code resets a transfer filter's interchange
 * selection to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;

public final class ClickDispatcher8 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher8(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ConnectionDetailFragment f = (ConnectionDetailFragment) target;
                // The map is not ready yet, so the click is ignored.
                if (f.map == null) return;
                // Map type 2 is satellite, 1 is normal.
                if (f.map.getMapType() == 2) {
                    f.map.setMapType(1);
                    // The icon always shows the type the next click will switch to. For example,
                    // switching to type 1 puts up the satellite icon.
                    f.loadParkingIcon(f.binding.imageIcon, DrawableResources2.ic_map_type_satellite);
                }else{
                    f.map.setMapType(2);
                    f.loadParkingIcon(f.binding.imageIcon, DrawableResources2.ic_map_type_normal);
                }
                break;
            case 1:
                MoreFragment fragment = (MoreFragment) target;
                // Logs the event before navigating, passing "news" and "more".
                AnalyticsLogger.instance.logSettingOpen("news","more");
                fragment.navigate(new NewsFragment());
                break;
            case 2:
                ParkingExpandableInfo info = (ParkingExpandableInfo) target;
                // The flag is read before it is flipped below, so true here means the panel is
                // about to collapse.
                if (info.expanded) {
                    ParkingExpandableInfoBinding binding = info.binding;
                    if (binding == null) {
                        // The binding is a late-initialised Kotlin property. If it is unset, this
                        // call throws, and the throw null line only closes the branch.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewAnimations.collapse(binding.details);
                } else {
                    // Callbacks are told only when the panel opens, and before the expand
                    // animation starts.
                    ParkingExpandableInfo.Callbacks callbacks = info.callbacks;
                    if (callbacks != null) {
                        callbacks.onToggle();
                    }
                    ParkingExpandableInfoBinding binding = info.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewAnimations.expand(binding.details);
                }
                // The flag is flipped after the animation starts, so the icon below shows the new
                // state.
                info.expanded = !info.expanded;
                ParkingExpandableInfoBinding iconBinding = info.binding;
                if (iconBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewAnimations.setIconExpanded(iconBinding.expandIcon, info.expanded);
                break;
            case 3:
                AccountProfileFragment profileFragment =(AccountProfileFragment) target;
                BaseActivity activity = (BaseActivity) profileFragment.getActivity();
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(profileFragment.context, profileFragment.getParentFragmentManager());
                builder.title = profileFragment.getString(StringRes.profile_alive_app_dialog_title);
                builder.message = profileFragment.getString(StringRes.profile_alive_app_dialog_message);
                builder.positiveButton = profileFragment.getString(StringRes.profile_alive_app_dialog_positive_btn);
                builder.negativeButton = profileFragment.getString(StringRes.profile_alive_app_dialog_negative_btn);
                MessageDialogFragment.MessageDialogBuilder messageDialogBuilder =
                        (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(profileFragment, 736);
                activity.attachDialog(messageDialogBuilder);
                break;
            default:
                ((TransferFilterActivity) target).updateInterchangesSelection(0);
        }
    }

}
