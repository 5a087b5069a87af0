package unnamed;

import com.google.firebase.encoders.EncodingException;

/** Fallback used when no encoder is registered for a type; always throws. */
public final class UnknownTypeEncoder implements TypedCallback {
  @Override
  public final void encode(Object o, Object context) {
    // A null o throws NullPointerException here, not EncodingException.
    throw new EncodingException(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }
}
