/*
 * Keeps final references to the views of a paged guide screen, passed once through the constructor
 * and never reassigned, so a caller can reach the pager, its indicator and both navigation
 * controls without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

/**
 * Views of the fragment_guide_how_it_works layout.
 */
public abstract class FragmentGuideHowItWorksBinding extends AbstractViewBinding {
    public final Button nextButton;
    public final ExtensiblePageIndicator pageIndicator;
    /**
     * Declared as a TextView even though it is named as a button.
     */
    public final TextView skipButton;
    public final ViewPager viewPager;

    public FragmentGuideHowItWorksBinding(DataBindingComponent bindingComponent, View root,
            Button nextButton,
            ExtensiblePageIndicator pageIndicator,
            TextView skipButton,
            ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.nextButton = nextButton;
        this.pageIndicator = pageIndicator;
        this.skipButton = skipButton;
        this.viewPager = viewPager;
    }
}
