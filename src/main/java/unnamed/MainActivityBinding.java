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

/**
 * Data binding for the main activity layout. It holds every view that has an id.
 */
public abstract class MainActivityBinding extends AbstractViewBinding {
    public final Button backButton;
    public final Button refreshButton;
    public final Button retryButton;
    public final FrameLayout frameLayout1;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final FrameLayout frameLayout2;
    public final FrameLayout frameLayout3;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final ImageView imageView9;
    public final ImageView imageView10;
    public final ImageView imageView11;
    public final ImageView imageView12;
    public final ImageView imageView13;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final ProgressBar progressBar;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout2;
    public final SwitchCompat switchCompat;
    public final CustomTabLayout tabLayout;
    public final CustomViewPager viewPager;

    public MainActivityBinding(DataBindingComponent dataBindingComponent, View view0, Button button0, Button button1, Button button2, FrameLayout frameLayout0, Button button3, Button button4, Button button5, FrameLayout frameLayout1, FrameLayout frameLayout2, ImageView imageView0, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, LinearLayout linearLayout0, LinearLayout linearLayout1, LinearLayout linearLayout2, ProgressBar progressBar0, RelativeLayout relativeLayout0, RelativeLayout relativeLayout1, SwitchCompat switchCompat0, CustomTabLayout customTabLayout, CustomViewPager customViewPager) {
        // The local field count is zero, so this binding tracks no observable fields.
        super(dataBindingComponent, view0, 0);
        // The three named buttons come first, followed by a frame layout and then the numbered
        // buttons.
        this.backButton = button0;
        this.refreshButton = button1;
        this.retryButton = button2;
        this.frameLayout1 = frameLayout0;
        // Parameter names run one behind field names: button3 fills button1, and the shift
        // continues through the image and layout views.
        this.button1 = button3;
        this.button2 = button4;
        this.button3 = button5;
        this.frameLayout2 = frameLayout1;
        this.frameLayout3 = frameLayout2;
        // Thirteen image views are assigned in order, so adding one shifts every later argument.
        this.imageView1 = imageView0;
        this.imageView2 = imageView1;
        this.imageView3 = imageView2;
        this.imageView4 = imageView3;
        this.imageView5 = imageView4;
        this.imageView6 = imageView5;
        this.imageView7 = imageView6;
        this.imageView8 = imageView7;
        this.imageView9 = imageView8;
        this.imageView10 = imageView9;
        this.imageView11 = imageView10;
        this.imageView12 = imageView11;
        this.imageView13 = imageView12;
        this.linearLayout1 = linearLayout0;
        this.linearLayout2 = linearLayout1;
        this.linearLayout3 = linearLayout2;
        this.progressBar = progressBar0;
        this.relativeLayout1 = relativeLayout0;
        this.relativeLayout2 = relativeLayout1;
        this.switchCompat = switchCompat0;
        // The tab layout and view pager are the last two arguments, so new views must not be
        // appended after them without updating every caller.
        this.tabLayout = customTabLayout;
        this.viewPager = customViewPager;
    }
}
