package cz.pelvedex.praguepublictransport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The app's start under Robolectric (not a test: surefire runs it only when named, see the README):
 * the app as AppRunner starts it (CustomApplication, settings pointed at the server stand-ins), opens the launcher and follows its
 * routing, printing each screen's texts and writing a PNG of it to target/start/.
 * -Dstart=NAME opens that activity (a class name, e.g. activities.TicketsOfferActivity) or MainActivity's
 * tab (connections, tickets, parking, map, more; "tabs" opens all five) after the launcher.
 * -Dstart.wait=SECONDS (default 3) is how long each screen runs for its requests and timers.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String[] TABS = {"connections", "tickets", "parking", "map", "more"};
    private static final String PACKAGE = "cz.pelvedex.praguepublictransport";
    private static final java.util.List<String> failures = new java.util.ArrayList<>();

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Activity activity = open(launch);
        // The launcher's routing: it starts the next screen and finishes, or stays (the welcome guide).
        for (int hop = 0; hop < 3 && activity != null; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
        }
        String start = System.getProperty("start", "");
        if (start.equals("tabs") || java.util.Arrays.asList(TABS).contains(start)) {
            if (activity == null || !activity.getClass().getSimpleName().equals("MainActivity")) {
                activity = open(new Intent().setClassName(app, PACKAGE + ".activities.MainActivity"));
            }
            for (String tab : TABS) {
                if (start.equals("tabs") || start.equals(tab)) {
                    openTab(activity, tab);
                }
            }
        } else if (!start.isEmpty()) {
            String name = PACKAGE + "." + start;
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                name = start;
            }
            open(new Intent().setClassName(app, name));
        }
        if (!failures.isEmpty()) {
            throw new AssertionError("screens that failed: " + failures);
        }
    }

    /** Creates, starts and resumes the activity of the intent as the system would, then shows it. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent);
        System.out.println("\n=== open " + name + " " + (intent.getExtras() != null ? intent.getExtras() : ""));
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            show(activity, activity.getClass().getSimpleName());
            return activity;
        } catch (Exception | LinkageError e) {
            // The start goes on with the next screen asked for; the run fails at its end.
            e.printStackTrace(System.out);
            failures.add(name + ": " + e);
            return null;
        }
    }

    private static void openTab(Activity main, String tab) throws Exception {
        if (main == null) {
            failures.add("tab " + tab + ": no MainActivity");
            return;
        }
        BottomNavigationView navigation = find(main.getWindow().getDecorView(), BottomNavigationView.class);
        int id = main.getResources().getIdentifier("navigation_" + tab, "id", PACKAGE);
        System.out.println("\n=== tab " + tab);
        navigation.setSelectedItemId(id);
        show(main, "MainActivity-" + tab);
    }

    /** Runs the main looper for the wait, then prints the texts on screen and writes the PNG. */
    private static void show(Activity activity, String name) throws Exception {
        long end = System.currentTimeMillis() + (long) (1000 * Double.parseDouble(System.getProperty("start.wait", "3")));
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("--- " + name + (activity.isFinishing() ? " (finishing)" : "") + ", texts on screen:");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- picture " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
