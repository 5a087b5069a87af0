/*
 * Generic pair with final fields whose equality compares both components via Objects.equals, so
 * nulls are allowed; hashCode XORs the two hashes, treating null as 0.
 */
package unnamed;

import java.util.Objects;

public final class ValuePair<F, S> {
  public final F first;
  public final S second;

  public ValuePair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof ValuePair)) {
      return false;
    }
    ValuePair p = (ValuePair) o;
    return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
  }

  @Override
  public final int hashCode() {
    int h = 0;
    int i = 0;
    F f = this.first;
    S s = this.second;
    if (f == null) {
      i = 0;
    } else {
      i = f.hashCode();
    }
    if (s != null) {
      h = s.hashCode();
    }
    // XOR makes (a, b) and (b, a) hash alike, and any pair whose two components are equal hashes
    // to 0.
    return i ^ h;
  }

  @Override
  public final String toString() {
    return "Pair{" + this.first + " " + this.second + "}";
  }
}
