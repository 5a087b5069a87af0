/*
 * Empty final subclass of FlatBufferTable that adds no members.
 */
package unnamed;

public final class LegacyStubHolder extends FlatBufferTable {}
