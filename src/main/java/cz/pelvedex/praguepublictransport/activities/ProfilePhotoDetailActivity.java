/*
 * Shows the account photo after a shared-element transition. onCreate inflates the layout and sets
 * up the toolbar. It gives ChangeBounds transitions of 200 ms to enter, exit and return, starts
 * the postponed enter transition and loads the account photo URL into the avatar view with
 * Picasso. Both the back button and the toolbar's home button close the screen through
 * hideWithCircularReveal. That method shrinks imageView in a circle centred on the avatar and
 * finishes after the transition once the animation ends.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import android.animation.Animator;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.ActionBar;

import cz.pelvedex.praguepublictransport.api.BackendApi;

import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CompatUtils;
import unnamed.DrawableResources2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import unnamed.InsetsDispatcher;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.SharedElementListener;
import unnamed.StringRes;
import unnamed.ToolbarAvatarBinding;

public class ProfilePhotoDetailActivity extends BaseActivity {
    /**
     * Assigned in onCreate; applyWindowInsets returns early while it is still null.
     */
    public ToolbarAvatarBinding photoBinding;

    @Override
    public final void applyWindowInsets() {
        if (this.photoBinding == null) {
            return;
        }

        final View root = this.photoBinding.getRoot();
        final InsetsDispatcher d = new InsetsDispatcher(1, this, root);
        ViewCompat.setOnApplyWindowInsetsListener(root, d);
        ViewCompat.requestApplyInsets(root);
    }

    public final void hideWithCircularReveal() {
        /*
         * Compute the center of the avatar image to know from where to reveal
         */
        final float originX = this.photoBinding.avatarView.getX() + this.photoBinding.avatarView.getWidth() / 2f;
        final float originY = this.photoBinding.avatarView.getY() + this.photoBinding.avatarView.getHeight() / 2f;
        // The circle's starting radius equals imageView's width and shrinks to 0. For example, a
        // view 1080 px wide starts at radius 1080.
        final float diameter = this.photoBinding.imageView.getWidth();

        final Animator circularReveal = ViewAnimationUtils.createCircularReveal(this.photoBinding.imageView,
            (int) originX, (int) originY, diameter, 0);
        // The 400 ms reveal runs before the 200 ms return transition, because finishing starts
        // only in the end listener.
        circularReveal.setDuration(400);
        circularReveal.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once a circular reveal ends, the view's clip is lifted. Setting INVISIBLE stops
                // the image from reappearing at full size during the return transition.
                ProfilePhotoDetailActivity.this.photoBinding.imageView.setVisibility(View.INVISIBLE);
                // Finishes through the shared-element return transition set in onCreate.
                ProfilePhotoDetailActivity.this.supportFinishAfterTransition();
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        circularReveal.start();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.photoBinding = (ToolbarAvatarBinding) BindingInflater.setContentViewAndBind(this,
            LayoutRes.activity_profile_photo_detail);
        // Insets are wired right after the binding exists, because applyWindowInsets does nothing
        // while photoBinding is null.
        this.applyWindowInsets();
        this.photoBinding.toolbar.setTitle(StringRes.photo_detail_title);
        this.setSupportActionBar(this.photoBinding.toolbar);
        final TransitionSet enterTransitionSet = new TransitionSet();
        final TransitionSet exitTransitionSet = new TransitionSet();
        // A single ChangeBounds instance is added to both sets, so enter and exit share its
        // settings.
        final ChangeBounds changeBoundsTransition = new ChangeBounds();
        enterTransitionSet.addTransition(changeBoundsTransition).setDuration(200).setInterpolator(
            new AccelerateDecelerateInterpolator()).addListener(new SharedElementListener(this));
        exitTransitionSet.addTransition(changeBoundsTransition).setDuration(200).setInterpolator(
            new AccelerateDecelerateInterpolator());
        this.getWindow().setSharedElementEnterTransition(enterTransitionSet);
        this.getWindow().setSharedElementExitTransition(exitTransitionSet);
        this.getWindow().setSharedElementReturnTransition(exitTransitionSet);
        // Releases any postponed enter transition now, so it does not wait for the photo to load.
        this.supportStartPostponedEnterTransition();
        final ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        // The avatar drawable serves as both the loading placeholder and the error image. noFade
        // shows the result without a fade-in, and the empty callback ignores success and failure.
        final RequestCreator request = Picasso.get().load(BackendApi.getAccountPhotoUrl());
        final int avatarRes = DrawableResources2.ic_avatar;
        // A zero resource id is reported through CompatUtils.fail and no load is started.
        if (avatarRes != 0) {
            request.placeholder(avatarRes);
            if (avatarRes != 0) {
                request.error(avatarRes);
                request.noFade();
                request.into(this.photoBinding.avatarView, new Callback.EmptyCallback() {
                });
            } else {
                CompatUtils.fail("Error image resource invalid.");
            }
        } else {
            CompatUtils.fail("Placeholder image resource invalid.");
        }

    }

    @Override
    public final void onBackPressed() {
        // Back does not finish at once; the reveal's end listener finishes the activity.
        this.hideWithCircularReveal();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates an empty menu. Returning true still lets the toolbar show with its home button.
        this.getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation runs the same circular exit as back instead of the default parent
            // navigation.
            case android.R.id.home: {
                this.hideWithCircularReveal();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
