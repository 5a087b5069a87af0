package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The More tab as the user reaches it: MainActivity, its fifth tab, a row tapped; and a wait for a text on screen. */
public final class MoreTab {
    private MoreTab() {}

    public static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the title of the More tab's row with this id where it is drawn and lets the screen it opens start. */
    public static void tap(Activity activity, int rowId) {
        touch(((ParkingItemInfoLayout) activity.findViewById(rowId)).title);
    }

    /** Scrolls the view into sight and touches its middle through its window, as a finger does; then lets the tap run. */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a shown text contains this one (Retrofit answers come on it), at most 10 s. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            // the main thread's clock moves on, so layout passes and posted work run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The added fragment of this type, in the activity or nested in its fragments. */
    public static <T> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T nested = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** Runs the main looper until the fragment of this type (see fragment) is added with its view, at most 10 s. */
    public static <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) throws InterruptedException {
        return cz.pelvedex.praguepublictransport.AppRunner.waitFor(() -> {
            T found = fragment(manager, type);
            return found != null && found.getView() != null ? found : null;
        });
    }

    /** Taps a place field, types into the WhispererActivity it starts, picks the first row and hands its result back. */
    public static void pick(MainActivity main, View field, String typed) throws InterruptedException {
        field.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        cz.pelvedex.praguepublictransport.activities.WhispererActivity whisperer = Robolectric.buildActivity(
                cz.pelvedex.praguepublictransport.activities.WhispererActivity.class, request.intent).setup().get();
        whisperer.searchEditText.setText(typed);
        androidx.recyclerview.widget.RecyclerView list = whisperer.binding.recyclerView;
        cz.pelvedex.praguepublictransport.AppRunner.waitFor(() -> list.getChildCount() > 0 ? list : null).getChildAt(0).performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(whisperer).getResultIntent());
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(TextView text) {
        View item = text;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this type in the tree. */
    public static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
