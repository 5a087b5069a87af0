/*
 * Shows a four-page swipeable guide in a ViewPager with a page indicator, and tells the host
 * activity through ConfirmationCallback when the user finishes or skips. onAttach captures the
 * host as the listener and onViewCreated builds the pages and wires the pager. The page-change
 * listener restyles the buttons, and the next button either advances a page or confirms on the
 * last one.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cz.pelvedex.praguepublictransport.models.HowItWorksItem;

import java.util.ArrayList;
import java.util.List;

public class HowItWorksFragment extends BaseBindingFragment<FragmentGuideHowItWorksBinding> {

    /**
     * Host activity, set in onAttach; both buttons call onConfirm on it.
     */
    public ConfirmationCallback interactionListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ConfirmationCallback; otherwise Checks2.missingImplementation
        // receives the context and message, and the listener stays null.
        if (context instanceof ConfirmationCallback) {
            interactionListener = (ConfirmationCallback) context;
        } else {
            Checks2.missingImplementation(context, " must implement IGuideInteractionListener");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_guide_how_it_works;
    }

    @Override
    public final void addStatusBarScrim(View view) {
        // ScrimInsetsListener handles the insets; requestApplyInsets asks for a fresh dispatch so
        // the listener runs on the current insets.
        ViewCompat.setOnApplyWindowInsetsListener(view, new ScrimInsetsListener());
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppUtilsKt.setStatusBarColor(getActivity(), R.color.colorBgSplash);

        // Pages appear in the order they are added; only the first carries a description icon, and
        // the others pass null.
        final List<HowItWorksItem> items = new ArrayList<>();

        HowItWorksItem item1 = new HowItWorksItem(
                R.drawable.background_guide_first_page,
                getString(R.string.guide_how_it_works_first_page_title),
                getString(R.string.guide_how_it_works_first_page_description),
                R.drawable.ic_guide_how_it_works_first_page_description
        );
        items.add(item1);

        HowItWorksItem item2 = new HowItWorksItem(
                R.drawable.background_guide_second_page,
                getString(R.string.guide_how_it_works_second_page_title),
                getString(R.string.guide_how_it_works_second_page_description),
                null
        );
        items.add(item2);

        HowItWorksItem item3 = new HowItWorksItem(
                R.drawable.background_guide_third_page,
                getString(R.string.guide_how_it_works_third_page_title),
                getString(R.string.guide_how_it_works_third_page_description),
                null
        );
        items.add(item3);

        HowItWorksItem item4 = new HowItWorksItem(
                R.drawable.background_guide_fourth_page,
                getString(R.string.guide_how_it_works_fourth_page_title),
                getString(R.string.guide_how_it_works_fourth_page_description),
                null
        );
        items.add(item4);

        GuidePagerAdapter guideAdapter = new GuidePagerAdapter(context, items);

        binding.viewPager.setAdapter(guideAdapter);
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page but the last shows skip and a white Next button. The last hides skip
                // (INVISIBLE, so its space is kept) and turns the button into a green start
                // button. ViewPager does not call this for the page shown at start, so the first
                // page's look comes from the layout.
                if (position != items.size() - 1) {
                    binding.skipButton.setVisibility(View.VISIBLE);
                    binding.nextButton.setText(getString(R.string.guide_how_it_works_next_bnt));
                    binding.nextButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_white_selector));
                    binding.nextButton.setTextColor(ContextCompat.getColor(context, R.color.litacka_primary));
                } else {
                    binding.skipButton.setVisibility(View.INVISIBLE);
                    binding.nextButton.setText(getString(R.string.guide_how_it_works_start_using_app_btn));
                    binding.nextButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_green_selector));
                    binding.nextButton.setTextColor(ContextCompat.getColor(context, R.color.colorAppWhite));
                }
            }
        });

        binding.nextButton.setOnClickListener(v -> {
            // On the last page the button confirms instead of advancing; items.size() - 1 is 3 for
            // the four pages.
            if (binding.viewPager.getCurrentItem() != items.size() - 1) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            } else {
                interactionListener.onConfirm();
            }
        });

        // Skipping confirms right away from any page.
        binding.skipButton.setOnClickListener(v -> interactionListener.onConfirm());
    }
}
