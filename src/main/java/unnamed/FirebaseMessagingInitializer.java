/*
 * Serves two unrelated callbacks plus a string helper. On task completion it requests a messaging
 * token, and on window insets it pads a view at the top.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public final class FirebaseMessagingInitializer implements OnCompleteListener, OnApplyWindowInsetsListener {
    public static String concat(String s1, String s2, String s3, String s4, String s5) {
        // A null first argument makes the StringBuilder constructor throw, while later nulls are
        // appended as the text null.
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        sb.append(s5);
        return sb.toString();
    }

    @Override
    public void onComplete(Task task) {
        // Only checks that a task was passed; the task's result is not examined.
        Objects.requireNonNull(task);
        // A new token is fetched once the old one is deleted.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FirebaseMessageUtil());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBarInsets = windowInsets.getInsets(7);
        view.setPadding(view.getPaddingLeft(), systemBarInsets.top, view.getPaddingRight(), 0);
        // Bottom padding is forced to 0 and the insets are reported as consumed.
        return WindowInsetsCompat.CONSUMED;
    }
}
