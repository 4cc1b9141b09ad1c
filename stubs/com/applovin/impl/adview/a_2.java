// Stands in for an AppLovin SDK ad view internal (name made up by the shrinker): n() records the
// path and value it is given.
package com.applovin.impl.adview;

public class a_2 {
  public String path;
  public String value;

  public static void n(a_2 view, String path, String value) {
    view.path = path;
    view.value = value;
  }
}
