/*
 * At class load, builds one shared TypeEncoders that maps ComponentRegistry, MessagingEvent and
 * ClientEvent to their encoders.
 */
package unnamed;

import java.util.HashMap;

public abstract class ComponentRegistry {
    public static final TypeEncoders registry;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.put(ComponentRegistry.class, MessagingClientEventEncoder.instance);
        hashMap2.remove(ComponentRegistry.class);
        hashMap.put(MessagingEvent.class, MessagingEventEncoder.INSTANCE);
        hashMap2.remove(MessagingEvent.class);
        hashMap.put(ClientEvent.class, ClientEventEncoder.INSTANCE);
        hashMap2.remove(ClientEvent.class);
        // Both maps are copied before being handed over, and the second one is passed empty.
        registry = new TypeEncoders(new HashMap(hashMap), new HashMap(hashMap2));
    }

    public abstract MessagingEvent getComponent();
}
