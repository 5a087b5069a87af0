/*
 * Abstract data-binding holder for the main search screen, keeping final references to its
 * buttons, toggles, panels, progress bar, tab layout and view pager. The constructor copies each
 * positional argument into its field and passes the root view with the count 0 to the base
 * binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;
import cz.pelvedex.praguepublictransport.view.CustomViewPager;

public abstract class MainActivityBinding extends AbstractViewBinding {
    public final Button backButton;
    public final Button refreshButton;
    public final Button retryButton;
    public final FrameLayout loadingView;
    public final Button dateTimeText;
    public final Button toField;
    public final Button viaField;
    public final FrameLayout infoButton;
    public final FrameLayout longPressHint;
    public final ImageView addViaButton;
    public final ImageView bikeToggle;
    public final ImageView carToggle;
    public final ImageView sharedBikeToggle;
    public final ImageView sharedCarToggle;
    public final ImageView sharedMopedToggle;
    public final ImageView sharedScooterToggle;
    public final ImageView taxiToggle;
    public final ImageView favoritesButton;
    public final ImageView timeLayout;
    public final ImageView searchButton;
    public final ImageView swapViaButton;
    public final ImageView swapFromButton;
    public final LinearLayout iptSection;
    public final LinearLayout advancedPanel;
    public final LinearLayout viaContainer;
    public final ProgressBar progressBar;
    public final RelativeLayout iptDisabledView;
    public final RelativeLayout viaRow;
    public final SwitchCompat advancedCheckBox;
    public final CustomTabLayout tabLayout;
    public final CustomViewPager viewPager;

    /**
     * Arguments follow type groups, with the Button run split by a FrameLayout (button0-2,
     * frameLayout0, button3-5); adding or reordering a view means changing every caller the same
     * way, because same-typed swaps still compile.
     */
    public MainActivityBinding(DataBindingComponent dataBindingComponent, View view0, Button button0, Button button1, Button button2, FrameLayout frameLayout0, Button button3, Button button4, Button button5, FrameLayout frameLayout1, FrameLayout frameLayout2, ImageView imageView0, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, LinearLayout linearLayout0, LinearLayout linearLayout1, LinearLayout linearLayout2, ProgressBar progressBar0, RelativeLayout relativeLayout0, RelativeLayout relativeLayout1, SwitchCompat switchCompat0, CustomTabLayout customTabLayout, CustomViewPager customViewPager) {
        super(dataBindingComponent, view0, 0);
        this.backButton = button0;
        this.refreshButton = button1;
        this.retryButton = button2;
        // loadingView takes the FrameLayout that sits between the two Button groups.
        this.loadingView = frameLayout0;
        // Each field is named for the search view it holds (from, to, via, time, the IPT toggles).
        this.dateTimeText = button3;
        this.toField = button4;
        this.viaField = button5;
        // frameLayout1 and frameLayout2 follow the second Button group.
        this.infoButton = frameLayout1;
        this.longPressHint = frameLayout2;
        // The thirteen ImageView arguments map in order, from imageView0 to addViaButton through
        // imageView12 to swapFromButton.
        this.addViaButton = imageView0;
        this.bikeToggle = imageView1;
        this.carToggle = imageView2;
        this.sharedBikeToggle = imageView3;
        this.sharedCarToggle = imageView4;
        this.sharedMopedToggle = imageView5;
        this.sharedScooterToggle = imageView6;
        this.taxiToggle = imageView7;
        this.favoritesButton = imageView8;
        // timeLayout is typed ImageView, so it takes the tenth image argument.
        this.timeLayout = imageView9;
        this.searchButton = imageView10;
        this.swapViaButton = imageView11;
        this.swapFromButton = imageView12;
        // Three LinearLayouts, then the ProgressBar, two RelativeLayouts and the SwitchCompat keep
        // the same positional order as their parameters.
        this.iptSection = linearLayout0;
        this.advancedPanel = linearLayout1;
        this.viaContainer = linearLayout2;
        this.progressBar = progressBar0;
        this.iptDisabledView = relativeLayout0;
        this.viaRow = relativeLayout1;
        this.advancedCheckBox = switchCompat0;
        // The two custom widgets close the argument list, tab layout before view pager.
        this.tabLayout = customTabLayout;
        this.viewPager = customViewPager;
    }
}
