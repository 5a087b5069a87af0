/*
 * Caches one MessageSchema2 per message class and shares it through INSTANCE. On a cache miss,
 * getSchema validates the class, gets its ConfigProvider from the factory's delegate, builds a
 * schema with createSchema and stores it with registerSchema. Concurrent misses may each build a
 * schema, but putIfAbsent makes every caller receive the first one stored.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.a0;
import androidx.datastore.preferences.protobuf.e0;
import androidx.datastore.preferences.protobuf.j;
import androidx.datastore.preferences.protobuf.n;
import androidx.datastore.preferences.protobuf.p;
import androidx.datastore.preferences.protobuf.s;
import androidx.datastore.preferences.protobuf.z;

import java.util.concurrent.ConcurrentHashMap;

public final class ProtoSchemaRegistry {

    public static final ProtoSchemaRegistry INSTANCE = new ProtoSchemaRegistry();

    public final MessageInfoFactory messageInfoFactory;
    /**
     * Keyed by message Class, with MessageSchema2 values. A failed build is never stored, so a
     * class whose schema came back null is tried again on the next call.
     */
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

    public final <T> MessageSchema2<T> getSchema(Class<T> messageType) {
        p.a(messageType, "messageType");
        MessageSchema2<T> schema = (MessageSchema2<T>) schemaCache.get(messageType);
        if (schema == null) {
            // Classes assignable to n pass. Any other class is rejected only when e0.a is non-null
            // and the class is not assignable to it, so when e0.a is null every class goes on to
            // schema creation.
            if (!n.class.isAssignableFrom(messageType)) {
                Class<?> generatedMessageClass = e0.a;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
                    ErrorUtils.illegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                    return null;
                }
            }
            ConfigProvider messageInfo = messageInfoFactory.delegate.messageInfoFor(messageType);
            schema = createSchema(messageType, messageInfo);
            if (schema == null) {
                return null;
            }
            schema = registerSchema(messageType, schema);
        }
        return schema;
    }

    public ProtoSchemaRegistry() {
        MessageInfoFactory messageInfoFactory = new MessageInfoFactory();
        this.messageInfoFactory = messageInfoFactory;
    }

    // Returns null when the runtime's extension schema is missing.
    private static MessageSchema2 createSchema(Class<?> messageType,
                                               ConfigProvider messageInfo) {
        // There are six outcomes, chosen by assignability to n, then isEnabled, then a PROTO2
        // store. Example: a class not assignable to n, not enabled and not PROTO2 reaches the last
        // call. That call passes e0.c and a null fifth argument and does not need
        // MessageLiteSchemas.full, unlike the two branches above it, which return null when that
        // field is null.
        if (n.class.isAssignableFrom(messageType)) {
            if (messageInfo.isEnabled()) {
                return new a0<>(
                        e0.d,
                        MessageLiteSchemas.lite,
                        messageInfo.getDefaultInstance());
            }
            if (messageInfo.getStore() == ProtoSyntax.PROTO2) {
                return z.w(
                        messageInfo,
                        ExtensionSchemas.lite,
                        s.b,
                        e0.d,
                        MessageLiteSchemas.lite,
                        MapFieldSchemas.lite);
            }

            return z.w(
                    messageInfo,
                    ExtensionSchemas.lite,
                    s.b,
                    e0.d,
                    null,
                    MapFieldSchemas.lite);
        } else {
            if (messageInfo.isEnabled()) {
                j fullExtensions = MessageLiteSchemas.full;
                if (fullExtensions == null) {
                    Logger2.error("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                return new a0<>(
                        e0.b,
                        fullExtensions,
                        messageInfo.getDefaultInstance());
            }
            if (messageInfo.getStore() == ProtoSyntax.PROTO2) {
                j fullExtensions = MessageLiteSchemas.full;
                if (fullExtensions == null) {
                    Logger2.error("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                return z.w(
                        messageInfo,
                        ExtensionSchemas.full,
                        s.a,
                        e0.b,
                        fullExtensions,
                        MapFieldSchemas.full);
            }

            return z.w(
                    messageInfo,
                    ExtensionSchemas.full,
                    s.a,
                    e0.c,
                    null,
                    MapFieldSchemas.full);
        }
    }

    /**
     * Returns whichever schema the map held first. getSchema therefore hands back the cached
     * instance even if another thread stored one between the lookup and this call.
     */
    private MessageSchema2 registerSchema(Class<?> messageType, MessageSchema2 schema) {
        MessageSchema2 previous = (MessageSchema2) schemaCache.putIfAbsent(messageType, schema);
        return previous != null ? previous : schema;
    }
}
