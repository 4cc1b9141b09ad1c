// Stands in for AppCompat's MenuBuilder (name made up by the shrinker).
package m;

public class m_2 {}
