/*
 * Loading the class calls LogFactory.createTag with "WorkProgressUpdater"; the result is not kept.
 */
package unnamed;

public final class WorkProgressLogTag {
  static {
    LogFactory.createTag("WorkProgressUpdater");
  }
}
