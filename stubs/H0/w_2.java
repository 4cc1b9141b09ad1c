// Stands in for WorkManager's Operation.State.SUCCESS (name made up by the shrinker).
package H0;

public class w_2 extends y_2 {}
