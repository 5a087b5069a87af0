/*
 * Data-binding holder for a pager layout that keeps the continue button, container frame, page
 * indicator and view pager as final fields. The constructor hands the root view and binding
 * component to the parent along with BIND_FLAGS, then stores the four views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import cz.pelvedex.praguepublictransport.view.WrapContentViewPager;

public abstract class ViewPagerLayoutBinding extends AbstractViewBinding
{
    public final Button continueButton;

    public final FrameLayout container;

    public final ExtensiblePageIndicator pageIndicator;

    public final WrapContentViewPager viewPager;

    public ViewPagerLayoutBinding(DataBindingComponent bindingComponent,
                                  View view,
                                  Button continueButton,
                                  FrameLayout container,
                                  ExtensiblePageIndicator pageIndicator,
                                  WrapContentViewPager viewPager)
    {
        super(bindingComponent, view, BIND_FLAGS);
        this.continueButton = continueButton;
        this.container = container;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    /**
     * Passed as the third argument of the parent constructor.
     */
    public static final int BIND_FLAGS = 0;
}
