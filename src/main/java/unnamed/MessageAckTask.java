/*
 * Acknowledges a received cloud message to Play services over Messenger IPC. The message id comes
 * from google.message_id, falling back to message_id. Without one, no request is sent and a task
 * already completed with null is used. On both paths a listener holding the latch is added to the
 * task, so the latch reaches completion handling either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessage;

import java.util.concurrent.CountDownLatch;

public final class MessageAckTask implements Runnable {
    public final Context context;
    public final CloudMessage message;
    public final CountDownLatch latch;

    public MessageAckTask(Context context, CloudMessage message, CountDownLatch latch) {
        this.context = context;
        this.message = message;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Context context = this.context;
        CloudMessage message = this.message;
        CountDownLatch latch = this.latch;
        Intent intent = message.a;
        String stringExtra = intent.getStringExtra("google.message_id");
        // An id that is empty or absent in both extras means there is nothing to acknowledge.
        boolean isEmpty = TextUtils.isEmpty(stringExtra == null ? intent.getStringExtra("message_id") : stringExtra);
        Integer productId = null;
        Task task;
        if (isEmpty) {
            task = Tasks.forResult(null);
        } else {
            Bundle bundle = new Bundle();
            Intent messageIntent = message.a;
            String messageId = messageIntent.getStringExtra("google.message_id");
            bundle.putString("google.message_id", messageId == null ? messageIntent.getStringExtra("message_id") : messageId);
            Intent productIntent = message.a;
            if (productIntent.hasExtra("google.product_id")) {
                // Checked with hasExtra first, so a missing product id stays null instead of
                // becoming the default 0.
                productId = productIntent.getIntExtra("google.product_id", 0);
            }
            if (productId != null) {
                bundle.putInt("google.product_id", productId);
            }
            bundle.putBoolean("supports_message_handled", true);
            MessengerIpcClient client = MessengerIpcClient.getInstance(context);
            int requestId;
            synchronized (client) {
                // The id is read and incremented under the client's lock, so concurrent tasks
                // never share a request id.
                requestId = client.nextRequestId++;
            }
            task = client.send(new MessageRequest(requestId, 2, bundle));
        }
        // The listener runs through DirectExecutor4 whether the task came from the IPC send or was
        // already complete.
        task.addOnCompleteListener(DirectExecutor4.INSTANCE, new BaseStateHolder(latch));
    }
}
