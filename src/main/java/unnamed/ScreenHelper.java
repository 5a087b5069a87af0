/*
 * Reads two display measures through a context that forContext stores: a size bucket from the
 * current screen configuration, and the action bar height from the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ScreenHelper
{
    public Context context;

    public static ScreenHelper forContext(final Context context)
    {
        ScreenHelper instance = new ScreenHelper();
        instance.context = context;
        return instance;
    }

    public final int getScreenSizeCategory()
    {
        Configuration conf = context.getResources().getConfiguration();
        int width = conf.screenWidthDp, height = conf.screenHeightDp;
        int layoutSizeMask = conf.smallestScreenWidthDp;

        // Tests run from the largest bucket down and the first match wins. For example, width 540
        // with smallest width 540 fails every test here and then returns 4 below.
        if (layoutSizeMask > 600 || width > 600 || width > 960 && height > 720 || width > 720 && height > 960)
        {
            return 5;
        }
        else if (width >= 500 || width > 640 && height > 480 || width > 480 && height > 640)
        {
            return 4;
        }
        else if (width >= 360)
        {
            // For example, width 411 returns 3, and width 320 falls through to 2.
            return 3;
        }
        else
        {
            return 2;
        }
    }

    public final int getActionBarHeight()
    {
        Context context = this.context;
        TypedArray a = context.obtainStyledAttributes(null, Styleables.ActionBar, Attrs.actionBarStyle, 0);
        int height = a.getLayoutDimension(Styleables.ActionBar_height, 0);

        Resources r = context.getResources();
        // When tabs are not embedded, the height is capped at the stacked maximum height
        // dimension.
        if (!context.getResources().getBoolean(Bools.abc_action_bar_embed_tabs))
        {
            height = Math.min(height, r.getDimensionPixelSize(Dimens.abc_action_bar_stacked_max_height));
        }
        // The TypedArray is recycled only after the last read from it.
        a.recycle();
        return height;
    }
}
