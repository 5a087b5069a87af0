/*
 * Static helpers for BouncyCastle ASN.1 code: building a message around an object identifier,
 * throwing IllegalArgumentException with a formatted message, and copying an OCTET STRING
 * element's octets out of a sequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;

public final class AsnHelper {

   public static String buildOidMessage(String prefix, ASN1ObjectIdentifier oid, String suffix) {
      return new StringBuilder(prefix).append(oid).append(suffix).toString();
   }

   public static void throwIllegalArgument(Object value, String prefix) {
      // Appends a closing double quote after the value, e.g. prefix abc and value 5 give abc5".
      String message = new StringBuilder(prefix).append(value).append('\"').toString();
      throw new IllegalArgumentException(message.toString());
   }

   public static byte[] cloneOctetsAt(ASN1Sequence sequence, int index) {
      ASN1OctetString octetString = ASN1OctetString.getInstance(sequence.getObjectAt(index));
      // Returns a copy of the octets. getInstance throws IllegalArgumentException when the element
      // at index is not an octet string.
      return Arrays.clone(octetString.getOctets());
   }
}
