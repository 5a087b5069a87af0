/*
 * Small static helpers: reading an int from an ASN.1 sequence element, joining three or four
 * strings in order, casting an object to a certificate Extension, and storing XMSS^MT parameters
 * in a map under a given key.
 */
package unnamed;

import java.security.cert.Extension;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

public final class XmssMtUtil {
    public static int getIntAt(ASN1Sequence seq, int i)
    {
        // intValueExact fails when the integer does not fit in an int rather than truncating it.
        return ASN1Integer.getInstance(seq.getObjectAt(i)).intValueExact();
    }

    public static String concat3(String parameters1, String deprecated, String hash)
    {
        StringBuilder sb = new StringBuilder(parameters1);
        sb.append(deprecated);
        sb.append(hash);
        return sb.toString();
    }

    public static String concat4(String macAlgName, String keyTransportAlgName, String deprecated, String provider)
    {
        StringBuilder sb = new StringBuilder(macAlgName);
        sb.append(keyTransportAlgName);
        sb.append(deprecated);
        sb.append(provider);
        return sb.toString();
    }

    public static Extension toExtension(Object o)
    {
        // Throws ClassCastException if o is neither an Extension nor null.
        return (Extension)o;
    }

    public static void putParameters(int height, int layers, ASN1ObjectIdentifier treeDigest, HashMap parameters, Integer param)
    {
        // An existing entry under param is replaced.
        parameters.put(param, new XMSSMTParameters(height, layers, treeDigest));
    }

}
