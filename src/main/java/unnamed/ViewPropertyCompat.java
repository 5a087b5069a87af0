/*
 * Routes view property changes used by transitions through a version-specific implementation
 * chosen once at class load. It also exposes transition alpha and clip bounds as Property objects
 * for animators. The static setters and the translationAlpha property all delegate to the shared
 * implementation, so every caller uses the same API-level strategy.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewPropertyCompat
{
    /**
     * Not final, so every delegating method reads whatever value it holds at call time.
     */
    public static ViewBoundsBase implementation;
    public static final Property TRANSLATION_ALPHA_PROPERTY;
    public static final Property CLIP_BOUNDS_PROPERTY;
    
    static {
        // Checked from newest to oldest: API 29 and up, then 23 to 28, then 22, and anything older
        // gets the base implementation.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewPropertyCompat.implementation = new ViewBoundsApi29();
        }
        else if (Build.VERSION.SDK_INT >= 23) {
            ViewPropertyCompat.implementation = new ViewBoundsApi23();
        }
        else if (Build.VERSION.SDK_INT >= 22) {
            ViewPropertyCompat.implementation = new ViewBoundsCompat();
        }
        else {
            ViewPropertyCompat.implementation = new ViewBoundsBase();
        }
        TRANSLATION_ALPHA_PROPERTY = new Property (Float.class, "translationAlpha") {
            @Override
            public final Object get (final Object o) {
                final View view = (View)o;
                return ViewPropertyCompat.implementation.getTransitionAlpha(view);
            }
            
            @Override
            public final void set (final Object o, final Object o2) {
                // Unboxes the Float, so setting a null value throws a NullPointerException.
                setTransitionAlpha((View)o, ((Float)o2).floatValue());
            }
        };
        CLIP_BOUNDS_PROPERTY = new Property (Rect.class, "clipBounds") {
            @Override
            public final Object get (final Object o) {
                // Uses the View clip bounds directly, without going through the version-specific
                // implementation.
                return ((View)o).getClipBounds();
            }
            
            @Override
            public final void set (final Object o, final Object clipBounds) {
                ((View)o).setClipBounds((Rect)clipBounds);
            }
        };
    }
    
    public static void setLeftTopRightBottom (final View view, final int n, final int n2, final int n3, final int n4) {
        ViewPropertyCompat.implementation.setLeftTopRightBottom(view, n, n2, n3, n4);
    }
    
    public static void setTransitionAlpha (final View view, final float n) {
        ViewPropertyCompat.implementation.setTransitionAlpha(view, n);
    }
    
    public static void setTransitionVisibility (final View view, final int n) {
        ViewPropertyCompat.implementation.setTransitionVisibility(view, n);
    }
}
