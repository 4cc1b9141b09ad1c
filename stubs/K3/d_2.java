// Stands in for Gson's UnsafeAllocator (name made up by the shrinker): i() makes an instance of a class.
package K3;

public abstract class d_2 {
  public abstract Object i(Class type) throws Exception;
}
