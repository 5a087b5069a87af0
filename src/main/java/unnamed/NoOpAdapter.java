/*
 * A final subclass of CallbackExecutors that adds no members.
 */
package unnamed;

public final class NoOpAdapter extends CallbackExecutors {
}
