/*
 * Abstract source of two byte arrays that subclasses supply.
 */
package unnamed;

public abstract class BinaryPayload {
  public abstract byte[] getFirstBytes();

  public abstract byte[] getSecondBytes();
}
