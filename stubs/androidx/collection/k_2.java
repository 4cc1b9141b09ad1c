// Stands in for androidx.collection's SimpleArrayMap (name made up by the shrinker).
package androidx.collection;

public class k_2 extends SimpleArrayMap<Object, Object> {}
