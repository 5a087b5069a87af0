/*
 * Log severity names, declared alphabetically, so ordinals don't rank severity.
 */
package unnamed;

public enum LogLevel {
  DEBUG,

  ERROR,

  INFO,

  VERBOSE,

  WARN
}
