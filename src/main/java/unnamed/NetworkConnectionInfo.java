/*
 * Immutable pair of a network type and a mobile subtype, either of which may be null, with
 * value-style equality, hashing and text form.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo2 {
  public final NetworkType networkType;
  public final MobileSubtype mobileSubtype;

  public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public final MobileSubtype getMobileSubtype() {
    return this.mobileSubtype;
  }

  @Override
  public final NetworkType getNetworkType() {
    return this.networkType;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Equality accepts any NetworkInfo2 and compares through its getters, so a different
    // implementation holding equal values counts as equal.
    if (!(obj instanceof NetworkInfo2)) {
      return false;
    }
    // Each field is compared null-safely, so null matches only null.
    NetworkType networkType = this.networkType;
    if (networkType == null ? ((NetworkInfo2) obj)
            .getNetworkType() != null : !networkType.equals(((NetworkInfo2) obj).getNetworkType())) {
      return false;
    }
    MobileSubtype subtype = this.mobileSubtype;
    return subtype == null ? ((NetworkInfo2) obj)
            .getMobileSubtype() == null : subtype.equals(((NetworkInfo2) obj).getMobileSubtype());
  }

  @Override
  public final int hashCode() {
    NetworkType networkType = this.networkType;
    // Example: with both fields null this gives (0 ^ 1000003) * 1000003, which overflows int to
    // -721379959; the XOR with 0 then leaves that value unchanged.
    int hashCode = ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
    MobileSubtype subtype = this.mobileSubtype;
    return hashCode ^ (subtype != null
            ? subtype.hashCode() : 0);
  }

  @Override
  public final String toString() {
    NetworkType networkType = this.networkType;
    // String.valueOf prints a null field as null, giving for example
    // NetworkConnectionInfo{networkType=null, mobileSubtype=null}.
    String valueOf = String.valueOf(networkType);
    String valueOf2 = String.valueOf(this.mobileSubtype);
    StringBuilder sb = new StringBuilder(valueOf.length()
            + 33 + valueOf2.length());
    sb.append("NetworkConnectionInfo{networkType=");
    sb.append(valueOf);
    sb.append(", mobileSubtype=");
    sb.append(valueOf2);
    sb.append("}");
    return sb.toString();
  }
}
