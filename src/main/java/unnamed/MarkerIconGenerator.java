/*
 * Builds a marker-label bubble view from the text-bubble layout. Its first child is a rotation
 * layout holding the text view, and the bubble background's padding is applied to the container.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public final class MarkerIconGenerator {
    public final Context context;
    public TextView textView;
    public final ViewGroup bubble;
    public final RotationLayout rotationLayout;

    public MarkerIconGenerator(Context context) {
        this.context = context;
        TextBubbleDrawable background = new TextBubbleDrawable(context);
        ViewGroup mContainer = (ViewGroup) LayoutInflater.from(context).inflate(AmuLayoutIds.amu_text_bubble, null);
        bubble = mContainer;
        // Expects the inflated layout's first child to be a RotationLayout, or this cast throws.
        rotationLayout = (RotationLayout) mContainer.getChildAt(0);
        textView = (TextView) rotationLayout.findViewById(ViewIds.amu_text);
        // The color is set before the drawable is installed, so the first draw already uses it.
        background.color = -1;
        setBubbleBackground(background);
        int mTextStyle = AmuStyleRes.amu_Bubble_TextAppearance_Dark;
        // The text appearance is applied only when the text view was found in the layout.
        if (textView != null) {
            textView.setTextAppearance(context, mTextStyle);
        }
    }

    /**
     * Copies the drawable's own padding onto the bubble so the text stays inside the drawn shape.
     * Changing the background without this step would leave the old padding in place.
     */
    public final void setBubbleBackground(Drawable drawable) {
        bubble.setBackgroundDrawable(drawable);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        bubble.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }
}
