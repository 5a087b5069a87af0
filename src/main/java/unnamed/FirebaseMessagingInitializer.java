package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public final class FirebaseMessagingInitializer implements EventListener3, OnApplyWindowInsetsListener {
    public static String concat(String s1, String s2, String s3, String s4, String s5) {
        // A null s1 throws NullPointerException. A null among s2 to s5 is appended as "null".
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        sb.append(s5);
        return sb.toString();
    }

    @Override
    public void onEvent(TaskHandle task) {
        // Only checked for null; the task's result is not used.
        Objects.requireNonNull(task);
        FirebaseMessaging messaging = FirebaseMessaging.c();
        TaskHandle tokenTask = null;
        if (messaging.b != null) {
            tokenTask = messaging.b.fetchToken();
        } else {
            TaskSetter taskCompletionSource = new TaskSetter<>();
            messaging.g.execute(new TokenFetchRunnable(messaging, taskCompletionSource));
            tokenTask = taskCompletionSource.task;
        }
        // Both branches produce a task, and the same completion listener is attached either way.
        tokenTask.addOnCompleteListener(new FirebaseMessageUtil());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        InsetValues systemBarInsets = windowInsets.getInsets(7);
        // The top padding follows the inset and the bottom is forced to 0. Returning CONSUMED
        // stops the insets from reaching child views.
        view.setPadding(view.getPaddingLeft(), systemBarInsets.top, view.getPaddingRight(), 0);
        return WindowInsetsCompat.CONSUMED;
    }
}
