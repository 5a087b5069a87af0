/*
 * Contract for running a unit of work and returning its typed result.
 */
package unnamed;

public abstract interface WorkRunner
{
  public abstract <T> T runWork(Work<T> paramWork);

  public static abstract interface Work<T>
  {
    public abstract T execute();
  }
}
