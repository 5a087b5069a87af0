/*
 * Tears down an AppCompat delegate's transient window UI when its content frame detaches from the
 * window: the decor parent's popups, the action mode popup with its pending show callback, the
 * fade animation, and the menu of the panel U returns for 0. The attach callback does nothing.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.DecorContentParent;

public final class ContentViewDetachListener implements ContentFrameLayout.OnAttachListener {
    public final AppCompatDelegateImpl delegate;

    public ContentViewDetachListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final void onAttachedFromWindow() {
    }

    @Override
    public final void onDetachedFromWindow() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        DecorContentParent decorContentParent = appCompatDelegateImpl.mDecorContentParent;
        if (decorContentParent != null) {
            decorContentParent.dismissPopups();
        }
        if (appCompatDelegateImpl.mActionModePopup != null) {
            // The pending show callback is removed before dismissing, so it cannot reopen the
            // popup after teardown.
            appCompatDelegateImpl.mWindow.getDecorView().removeCallbacks(appCompatDelegateImpl.mShowActionModePopup);
            if (appCompatDelegateImpl.mActionModePopup.isShowing()) {
                // An IllegalArgumentException from dismiss is swallowed, so teardown goes on to
                // clear the reference and cancel the animation.
                try {
                    appCompatDelegateImpl.mActionModePopup.dismiss();
                } catch (IllegalArgumentException unused) {
                }
            }
            // The reference is cleared whether or not the popup was showing.
            appCompatDelegateImpl.mActionModePopup = null;
        }
        ViewCompatState viewCompatState = appCompatDelegateImpl.mFadeAnim;
        if (viewCompatState != null) {
            viewCompatState.cancel();
        }
        MenuBuilder menu = appCompatDelegateImpl.U(0).menu;
        if (menu != null) {
            menu.close(true);
        }
    }
}
