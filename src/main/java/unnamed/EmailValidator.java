package unnamed;

import android.util.Patterns;

/**
 * Checks the e-mail addresses typed into the login, registration, feedback and congress forms.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /** True for a text that has the form of an e-mail address; null and empty texts are not. */
    public static boolean isValid(CharSequence text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
