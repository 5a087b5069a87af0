package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * The base of the app's screens: each shows the app's language (or the one resolveLocale
 * names), and applies the window insets once it is created (applyWindowInsets, which screens
 * override for their own layout).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The language of this screen; null follows the language chosen in the app. */
    public Locale resolveLocale() {
        return null;
    }

    /** The colour behind the status bar. */
    public int getStatusBarScrimColorRes() {
        return ColorResources.status_bar_scrim;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Locale locale = resolveLocale();
        Context context = null;
        if (locale != null) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(locale);
            context = base.createConfigurationContext(config);
        } else if (AppPreferences.instance != null) {
            context = AppUtilsKt.withAppLocale(base);
        }
        super.attachBaseContext(context != null ? context : base);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyNavigationBarInsets();
    }

    public void applyNavigationBarInsets() {
        applyWindowInsets();
    }

    /** Pads the content for the system bars and colours the status bar. */
    public void applyWindowInsets() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            ViewCompat.requestApplyInsets(content);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarScrimColorRes()));
    }

    /** Dismisses the dialogs this screen shows, before it shows another. */
    public void dismissDialogFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
