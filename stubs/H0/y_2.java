// Stands in for WorkManager's Operation.State (name made up by the shrinker).
package H0;

public class y_2 {}
