// Stands in for AppCompat's support ActionMode (name made up by the shrinker).
package l;

public abstract class a_2 {}
