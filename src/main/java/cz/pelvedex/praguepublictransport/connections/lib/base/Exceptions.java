/*
 * Holds one unchecked exception type with no message or extra state.
 */
package cz.pelvedex.praguepublictransport.connections.lib.base;

public class Exceptions {

public static class NotImplementedException
  extends RuntimeException
{}
}
