// Stands in for WorkManager's Operation (name made up by the shrinker): V7 is the in-progress state.
package H0;

public interface x_2 {
  y_2 V7 = new y_2();
}
