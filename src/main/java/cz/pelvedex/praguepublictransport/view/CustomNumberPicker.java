/*
 * NumberPicker subclass with no added behavior; only the constructor taking an attribute set is
 * declared, which is the one layout inflation calls.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class CustomNumberPicker extends NumberPicker {

    /**
     * Constructor.
     *
     * @param context Context.
     * @param attrs Attributes.
     */
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
