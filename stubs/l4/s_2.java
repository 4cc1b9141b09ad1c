// Stands in for gRPC's EquivalentAddressGroup (name made up by the shrinker): addresses a with
// attributes b, equal to another group with equal addresses and attributes.
package l4;

import java.util.List;
import java.util.Objects;

public final class s_2 {
  public final List a;
  public final b_2 b;

  public s_2(List addresses, b_2 attributes) {
    a = addresses;
    b = attributes;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof s_2 && a.equals(((s_2) other).a) && b.equals(((s_2) other).b);
  }

  @Override
  public int hashCode() {
    return Objects.hash(a, b);
  }
}
