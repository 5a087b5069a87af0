package cz.pelvedex.praguepublictransport.connections.lib.base;

/**
 * Unchecked, so any method can throw it without declaring it.
 */
public class Exceptions$NotImplementedException
  extends RuntimeException
{}
