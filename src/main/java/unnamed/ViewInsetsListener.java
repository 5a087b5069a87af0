package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets of a screen's views, by kind:
 * 0 (the car detail screen) keeps its app bar under the status bar, its toolbar clear of the side
 * bars and its scroll view above the navigation bar, each on top of the padding it had;
 * 1 keeps the root of a fragment clear of the side bars and the navigation bar.
 */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public Activity activity;
    public View appBar, toolbar, scrollView;
    public int appBarTop, appBarLeft, appBarRight, appBarBottom;
    public int toolbarTop, toolbarLeft, toolbarRight, toolbarBottom;
    public int scrollLeft, scrollTop, scrollRight, scrollBottom;

    public ViewInsetsListener(int kind) {
        this.kind = kind;
    }

    public ViewInsetsListener(Activity activity, View appBar, int appBarTop, int appBarLeft, int appBarRight, int appBarBottom,
                              View toolbar, int toolbarTop, int toolbarLeft, int toolbarRight, int toolbarBottom,
                              View scrollView, int scrollLeft, int scrollTop, int scrollRight, int scrollBottom) {
        this.kind = 0;
        this.activity = activity;
        this.appBar = appBar;
        this.appBarTop = appBarTop;
        this.appBarLeft = appBarLeft;
        this.appBarRight = appBarRight;
        this.appBarBottom = appBarBottom;
        this.toolbar = toolbar;
        this.toolbarTop = toolbarTop;
        this.toolbarLeft = toolbarLeft;
        this.toolbarRight = toolbarRight;
        this.toolbarBottom = toolbarBottom;
        this.scrollView = scrollView;
        this.scrollLeft = scrollLeft;
        this.scrollTop = scrollTop;
        this.scrollRight = scrollRight;
        this.scrollBottom = scrollBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (kind == 1) {
            view.setPadding(insets.left, view.getPaddingTop(), insets.right, insets.bottom);
            return windowInsets;
        }
        if (appBar != null) {
            appBar.setPadding(appBarLeft, appBarTop + insets.top, appBarRight, appBarBottom);
        }
        if (toolbar != null) {
            toolbar.setPadding(toolbarLeft + insets.left, toolbarTop, toolbarRight + insets.right, toolbarBottom);
        }
        if (scrollView != null) {
            scrollView.setPadding(scrollLeft + insets.left, scrollTop, scrollRight + insets.right, scrollBottom + insets.bottom);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
