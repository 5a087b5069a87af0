/*
 * Routes this dialog's content, view lookups, titles, menu invalidation and teardown through an
 * AppCompatDelegate that getDelegate creates lazily and caches in a field. The constructor
 * resolves a theme and hands it to the delegate. Each setContentView first tags the window's decor
 * view with this dialog as an owner. Key events go through KeyEventDispatchHelper with a
 * per-dialog DialogKeyDispatcher.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

public class DialogDelegateActivity extends LifecycleDialog implements SupportActionModeCallback {

    public AppCompatDelegate delegate;
    /**
     * Built during field initialization, before the constructor body runs, and reused for every
     * key event.
     */
    public final DialogKeyDispatcher keyDispatcher = new DialogKeyDispatcher(this);

    public DialogDelegateActivity(Context context, int theme) {
        // The theme must be resolved inside the super(...) argument because no statement may run
        // before the super call; the static helper does that, and the same lookup is repeated
        // below for the local variable.
        super(context, resolveThemeResId(context, theme));
        final AppCompatDelegate delegate = getDelegate();
        // Same fallback as resolveThemeResId, so the delegate receives the theme that was also
        // passed to super.
        if (theme == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.dialogTheme, outValue, true);
            theme = outValue.resourceId;
        }
        delegate.F(theme);
        delegate.q(null);
    }

    // Falls back to the dialogTheme attribute when no theme is given
    private static int resolveThemeResId(Context context, int resId) {
        if (resId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.dialogTheme, outValue, true);
            return outValue.resourceId;
        }
        return resId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    public final AppCompatDelegate getDelegate() {
        // Created on first use, which the constructor itself triggers; later calls return the
        // cached instance.
        AppCompatDelegate delegate = this.delegate;
        if (delegate == null) {
            AppCompatDelegate createDelegate = AppCompatDelegate.e(this, this);
            this.delegate = createDelegate;
            return createDelegate;
        }
        return delegate;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getDelegate().r();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to KeyEventDispatchHelper with the shared dispatcher state and the
        // current decor view; within this class, Dialog's own dispatchKeyEvent is reached only
        // through superDispatchKeyEvent.
        DialogKeyDispatcher dispatcherState = this.keyDispatcher;
        View decorView = getWindow().getDecorView();
        DialogDelegateActivity activity = this;
        return KeyEventDispatchHelper.dispatchKeyEvent(dispatcherState, decorView, activity, event);
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        return (T) getDelegate().f(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDelegate().m();
        super.onCreate(savedInstanceState);
        getDelegate().q(savedInstanceState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().w();
    }

    @Override
    public final void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public final void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public final ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The owner tags must be on the decor view before content is attached, so views in the new
        // content can find these owners by walking up the view tree.
        setViewTreeOwners();
        getDelegate().A(layoutResID);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The int overload resolves the string itself so the delegate receives text, not a
        // resource id.
        getDelegate().G(getContext().getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        setViewTreeOwners();
        getDelegate().B(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setViewTreeOwners();
        getDelegate().C(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().G(title);
    }

    public final void setViewTreeOwners() {
        View decorView = getWindow().getDecorView();
        decorView.setTag(ViewIds.view_tree_lifecycle_owner, this);
        View decorView2 = getWindow().getDecorView();
        decorView2.setTag(ViewTreeResIds.view_tree_saved_state_registry_owner, this);
        View decorView3 = getWindow().getDecorView();
        decorView3.setTag(ViewIds2.view_tree_on_back_pressed_dispatcher_owner, this);
    }

    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
