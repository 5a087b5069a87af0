/*
 * Wraps another TransformationMethod. The wrapped method, if there is one, transforms the text
 * first, and its output then goes through EmojiCompat. Focus changes are forwarded to the wrapped
 * method unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

// Applies the wrapped transformation, then emoji processing once emoji support has loaded.
public final class EmojiTransformationMethod implements TransformationMethod {

    public final TransformationMethod transformationMethod;

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.transformationMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence charSequence2;
        // In a layout preview, the raw text is returned without touching the wrapped method or
        // EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.transformationMethod;
        if (transformationMethod == null) {
            charSequence2 = charSequence;
        } else {
            charSequence2 = transformationMethod.getTransformation(charSequence, view);
        }
        // A null result is returned as is. Emoji processing covers the whole text, from 0 to its
        // length, only when EmojiCompat's load state is 1; in any other state the wrapped output
        // passes through untouched.
        return (charSequence2 == null || EmojiCompat.get().getLoadState() != 1) ? charSequence2 : EmojiCompat.get().process(charSequence2, 0, charSequence2.length());
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.transformationMethod;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
