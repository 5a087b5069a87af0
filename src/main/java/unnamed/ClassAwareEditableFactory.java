/*
 * Creates editable text, wrapping it in a WatcherSpannableBuilder bound to editableClass once that
 * class is set, and otherwise falling back to the platform's default editable.
 */
package unnamed;

import android.text.Editable;

public final class ClassAwareEditableFactory extends Editable.Factory {
    public static volatile ClassAwareEditableFactory instance;
    public static Class<?> editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        return editableClass != null ? new WatcherSpannableBuilder(editableClass, charSequence) : super.newEditable(charSequence);
    }
}
