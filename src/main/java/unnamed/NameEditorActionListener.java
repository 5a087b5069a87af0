/*
 * Lets the keyboard's Done action on the name field trigger the same confirm handler as a click,
 * passing the owner's name edit text as the clicked view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public final class NameEditorActionListener implements TextView.OnEditorActionListener
{
    public final ConfirmClickListener clickListener;
    public final DialogHelper owner;
    
    public NameEditorActionListener (final ConfirmClickListener clickListener, final DialogHelper owner) {
        this.clickListener = clickListener;
        this.owner = owner;
    }
    
    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Only Done submits the name field to the click listener.
        if (n == EditorInfo.IME_ACTION_DONE) {
            final DialogHelper owner = this.owner;
            final AppCompatEditText vEdtName = owner.vEdtName;
            // If the lateinit field was never set, the Kotlin runtime throws an
            // UninitializedPropertyAccessException and the handler is not called.
            if (vEdtName != null) {
                this.clickListener.onClick(vEdtName);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("vEdtName");
                throw null;
            }
        }
        // Returns false even after handling Done, so the event is not marked as consumed and
        // default editor handling still runs.
        return false;
    }
}
