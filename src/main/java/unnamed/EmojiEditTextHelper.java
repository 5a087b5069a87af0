/*
 * Attaches emoji handling to an EditText. Construction rejects null, then HelperInternal registers
 * an EmojiTextWatcher on the field and installs a ClassAwareEditableFactory shared by all helpers,
 * created the first time any helper is built.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextHelper {
  public final HelperInternal helper;

  public static class HelperBase {
  }

  public EmojiEditTextHelper(EditText editText) {
    Preconditions.checkNotNull(editText, "editText cannot be null");
    this.helper = new HelperInternal(editText);
  }

  public static final class HelperInternal extends HelperBase {
    public final EditText editText;
    public final EmojiTextWatcher textWatcher;

    public HelperInternal(EditText editText) {
      this.editText = editText;
      this.textWatcher = new EmojiTextWatcher(editText);
      editText.addTextChangedListener(this.textWatcher);
      // The shared factory is created once, under the lock.
      if (ClassAwareEditableFactory.instance == null) {
        synchronized (ClassAwareEditableFactory.lock) {
          if (ClassAwareEditableFactory.instance == null) {
            ClassAwareEditableFactory factory = new ClassAwareEditableFactory();
            try {
              // Loads the ChangeWatcher class without initialising it (false). If the lookup fails
              // for any reason, the error is swallowed, editableClass keeps its prior value, and
              // the factory is still published.
              ClassAwareEditableFactory.editableClass = Class.forName(
                      "android.text.DynamicLayout$ChangeWatcher", false,
                      ClassAwareEditableFactory.class.getClassLoader());
            } catch (Throwable unused) {
            }
            ClassAwareEditableFactory.instance = factory;
          }
        }
      }
      editText.setEditableFactory(ClassAwareEditableFactory.instance);
    }
  }
}
