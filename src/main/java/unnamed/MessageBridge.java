/*
 * Channel-based messaging contract: open a channel with a listener, send typed Bundle messages on
 * it by id, and close it.
 */
package unnamed;

import android.os.Bundle;

public interface MessageBridge {
    EmptyCallback createChannel(String channelId, MessageListener listener);

    void sendMessage(String channelId, String messageType, Bundle data);

    void closeChannel(String channelId);

    public interface MessageListener {
        void onMessageTriggered(int messageType, Bundle data);
    }

    public interface Marker {

    }
}
