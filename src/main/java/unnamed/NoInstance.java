package unnamed;

public final class NoInstance {

  // Always fails; instances come from the int constructor.
  public NoInstance() {
    throw null;
  }

  /**
   * The int argument is ignored. This is the only constructor that returns normally.
   */
  public NoInstance(int i) {}
}
