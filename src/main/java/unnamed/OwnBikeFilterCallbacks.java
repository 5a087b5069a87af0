package unnamed;

import android.content.Context;
import android.text.Spanned;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

/**
 * One class serves three listener roles (the messaging library's wake-lock release, an Intent
 * target of a task listener, is left to that library). Each method casts target to a different
 * type, so only the method matching the object passed in may be called; the others throw
 * ClassCastException.
 */
public final class OwnBikeFilterCallbacks implements HeaderedListAdapter.OnItemClickListener, FloatListener, DialogDismissListener {
    public final Object target;

    public OwnBikeFilterCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(int position, Object item) {
        IdentifierSelectionFragment fragment = (IdentifierSelectionFragment)target;
        Identifier identifier = (Identifier)item;
        // The selection is stored both as an id and as an object before the info text is
        // refreshed.
        fragment.selectedId = identifier.getId();
        fragment.selectedIdentifier = identifier;
        fragment.updateInfoText(identifier.isPersonalized());
    }

    @Override
    public void onProgress(float progress) {
        BaseAdvancedFiltersActivity activity = (OwnBikeFilterActivity)target;
        int requestCode = OwnBikeFilterActivity.DEFAULT_MODE;
        // the slider works in kilometres, the filter in metres
        activity.changedFilters.setOwnBikeMaxDistanceMeters(progress * 1000.0F);
    }

    @Override
    public void onDismiss() {
        SearchResultFragment fragment = (SearchResultFragment)target;
        ((PagesFragmentBindingBase)fragment.binding).viewPager.setCurrentItem(1, false);
        // The view pager has already been switched to page 1 without animation, so the guide
        // anchors to the tab layout of that page.
        Context context = fragment.context;
        String title = fragment.getString(StringRes.guide_search_results_ipt_title);
        Spanned description = AppUtilsKt.fromHtmlCompat(fragment.getString(StringRes.guide_search_results_ipt_description));
        Integer imageRes = DrawableResources2.guide_search_results_ipt;
        String buttonText = fragment.getString(StringRes.guide_search_results_ipt_btn);
        CustomTabLayout anchorView = ((PagesFragmentBindingBase)fragment.binding).tabBar.tabLayout;
        BottomInsetPaddingListener2 listener = new BottomInsetPaddingListener2();
        GuideView guideView = new GuideView(context, anchorView);
        guideView.size = GuideSize.threeQuarters;
        guideView.setTitle(title);
        // A null description or button text leaves the guide's own defaults in place.
        if (description != null) {
            guideView.setDescriptionSpan(description);
        }
        guideView.listener = listener;
        if (buttonText != null) {
            guideView.setButtonText(buttonText);
        }
        guideView.setImageResId(imageRes);
        // The guide is kept on the fragment before it is shown.
        fragment.guideDialog = guideView;
        guideView.show();
    }
}
