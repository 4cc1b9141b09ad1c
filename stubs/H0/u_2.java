// Stands in for WorkManager's Operation.State.FAILURE (name made up by the shrinker): h its cause.
package H0;

public class u_2 extends y_2 {
  public Throwable h;
}
