/*
 * Extends the Play services map fragment by laying a transparent, full-size FrameLayout over the
 * map view it creates. On each touch down and up, that overlay reaches through mapPresenter to the
 * DeparturesFragment's scroll view and tells it not to intercept. It then hands the event on
 * through normal FrameLayout dispatch, so the map still gets the gesture. mapPresenter must be
 * set, with a DeparturesFragment as its target, before the first touch arrives.
 */
package cz.pelvedex.praguepublictransport.fragments.map;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;

import unnamed.ControllerCallback;
import unnamed.DeparturesFragment;

/**
 * Workaround for a map fragment placed inside a scroll view,
 * because the scroll view would otherwise intercept its touch events
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    /**
     * Read by the inner overlay on every down and up event; a null value or a target of another
     * type fails with an exception at touch time, not at creation.
     */
    public ControllerCallback mapPresenter;

    @NonNull
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        // Added last with MATCH_PARENT in both directions, so the overlay covers the whole map and
        // is offered each touch before the map's own children.
        View touchView = new TouchInterceptFrameLayout(getActivity());
        touchView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ((ViewGroup) view).addView(touchView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Non-static so it can read the enclosing fragment's mapPresenter at dispatch time.
     */
    public final class TouchInterceptFrameLayout extends FrameLayout {

        public TouchInterceptFrameLayout(FragmentActivity context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // getAction is compared unmasked, so only plain down and up events take the two
            // branches; moves and other actions go straight to dispatch.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    ((DeparturesFragment) mapPresenter.target).binding.scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    ((DeparturesFragment) mapPresenter.target).binding.scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }
            // The overlay handles nothing itself, so an event it does not consume is still offered
            // to the map view beneath it.
            return super.dispatchTouchEvent(motionEvent);
        }
    }
}
