/*
 * Delivers a key event for a window callback by walking the dispatch chain itself on API levels
 * below 28, while from 28 up the handler alone decides. Below 28, an Activity first offers the
 * menu key to its action bar and then passes the event through the window, the unhandled-event
 * listeners and KeyEvent.dispatch. A Dialog first tries its key listener, read by reflection, and
 * then follows the same chain. Any other callback tries the view's unhandled listeners and then
 * the handler. Reflective lookups run once and are cached in static fields.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class KeyEventDispatchHelper {
    /**
     * Set after the first lookup whether or not it succeeds, so a missing onMenuKeyEvent is never
     * searched for again and menuKeyEventMethod stays null.
     */
    public static boolean menuKeyResolved;
    public static Method menuKeyEventMethod;
    /**
     * Set the same way for the Dialog listener field; if the field is absent, keyListenerField
     * stays null and the listener step is skipped on every later call.
     */
    public static boolean keyListenerResolved;
    public static Field keyListenerField;

    public static boolean dispatchKeyEvent(KeyEventHandler handler, View view, Window.Callback callback, KeyEvent event) {
        boolean handled;
        // With no handler, the method returns false without trying any stage.
        if (handler == null) {
            handled = false;
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                handled = handler.handleKeyEvent(event);
            } else {
                if (callback instanceof Activity) {
                    Activity activity = (Activity) callback;
                    activity.onUserInteraction();
                    Window window = activity.getWindow();
                    if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                        ActionBar actionBar = activity.getActionBar();
                        // Only key code 82 (KeyEvent.KEYCODE_MENU) goes to the action bar, and
                        // only when the window has the action-bar feature and getActionBar
                        // returned one.
                        if (event.getKeyCode() == 82 && actionBar != null) {
                            if (!menuKeyResolved) {
                                try {
                                    menuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                                } catch (NoSuchMethodException e) {
                                }
                                menuKeyResolved = true;
                            }
                            Method menuKeyEventMethod = KeyEventDispatchHelper.menuKeyEventMethod;
                            if (menuKeyEventMethod != null) {
                                try {
                                    Object result = menuKeyEventMethod.invoke(actionBar, event);
                                    if (result != null) {
                                        // A null return or a reflective failure counts as not
                                        // handled, so dispatch falls through to the window.
                                        handled = (Boolean) result;
                                    } else {
                                        handled = false;
                                    }
                                } catch (IllegalAccessException | InvocationTargetException e) {
                                    handled = false;
                                }
                                if (handled) {
                                    return true;
                                }
                            }
                        }
                    }
                    // Each stage runs only when the one before it declined; if the window or the
                    // unhandled-event listeners consume the event, the result is true, and
                    // otherwise it is KeyEvent.dispatch's own result.
                    if (!window.superDispatchKeyEvent(event)) {
                        View decorView = window.getDecorView();
                        if (!ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView, event)) {
                            return event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
                        }
                    }
                    return true;
                }
                if (callback instanceof Dialog) {
                    Dialog dialog = (Dialog) callback;
                    if (!keyListenerResolved) {
                        try {
                            keyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                            keyListenerField.setAccessible(true);
                        } catch (NoSuchFieldException e) {
                        }
                        keyListenerResolved = true;
                    }
                    Field field = keyListenerField;
                    DialogInterface.OnKeyListener listener = null;
                    if (field != null) {
                        try {
                            // A failed read leaves listener null, so the event goes straight to
                            // the dialog window.
                            listener = (DialogInterface.OnKeyListener) field.get(dialog);
                        } catch (IllegalAccessException e) {
                        }
                    }
                    // A listener returning true ends dispatch with true; otherwise the dialog
                    // window chain runs as for an Activity.
                    if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event)) {
                        Window window = dialog.getWindow();
                        if (!window.superDispatchKeyEvent(event)) {
                            View decorView = window.getDecorView();
                            if (!ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView, event)) {
                                return event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
                            }
                        }
                    }
                    return true;
                }
                // For other callbacks a null view skips straight to the handler, and true is
                // returned if either step consumes the event.
                if ((view == null || !ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(view, event)) && !handler.handleKeyEvent(event)) {
                    handled = false;
                } else {
                    return true;
                }
            }
        }
        return handled;
    }

    /**
     * Handler used alone on API 28 and above, and as the last step for callbacks that are neither
     * Activity nor Dialog; it returns true when it consumes the event.
     */
    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }
}
