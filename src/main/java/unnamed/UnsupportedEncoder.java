/*
 * Fallback encoder that always fails, throwing an EncodingException that names the value's
 * canonical class name.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

public final class UnsupportedEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException here instead.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
