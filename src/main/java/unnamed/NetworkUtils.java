/*
 * Small static helpers for socket address text, HTTP method checks, one-or-many value accumulation
 * and main-thread detection. It is also a ValueSupplier whose kind selects which flag or setting
 * getValue reads.
 */
package unnamed;

import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;

public class NetworkUtils implements ValueSupplier {
    public final int kind;

    public NetworkUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Non-inet addresses use their own toString. Inet ones print the host address and port, with
     * "null" in place of the host when getAddress() returns null.
     */
    public static void appendAddress(StringBuilder sb, SocketAddress socketAddress) {
        if (!(socketAddress instanceof InetSocketAddress)) {
            sb.append(socketAddress);
            return;
        }
        InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
        InetAddress address = inetSocketAddress.getAddress();
        sb.append(address != null ? address.getHostAddress() : address);
        sb.append(':');
        sb.append(inetSocketAddress.getPort());
    }

    /**
     * A null method throws NullPointerException through getClass(). Matching is case-sensitive, so
     * "get" returns true and only "GET" and "HEAD" return false.
     */
    public static final boolean isBodyAllowedFor(String str) {
        str.getClass();
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }

    /**
     * Grows a slot from nothing, to one value, to an ArrayList: addValue(null, a) is a,
     * addValue(a, b) is [a, b], and addValue([a, b], c) appends c in place. A stored ArrayList is
     * treated as the accumulator, not as a single element.
     */
    public static final Object addValue(Object obj, Object obj2) {
        if (obj == null) {
            obj = obj2;
        } else if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
        } else {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(obj);
            arrayList.add(obj2);
            obj = arrayList;
        }
        return obj;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void applyTransform(ShapeEdge shapeEdge, float f, float f2) {
        throw null;
    }

    @Override // unnamed.ValueSupplier
    public Object getValue() {
        // Kinds 5, 6 and 7 read from the primary flags supplier, with kind 7 narrowing its number
        // to int; every other kind reads the secondary setting.
        switch (this.kind) {
            case 5:
                return ((PrimaryFlags) PrimaryFlagsHolder.supplier.get()).readFlag();
            case 6:
                return ((PrimaryFlags) PrimaryFlagsHolder.supplier.get()).readOtherFlag();
            case 7:
                return (int) ((PrimaryFlags) PrimaryFlagsHolder.supplier.get()).readNumber();
            default:
                return ((SecondaryFlags) SecondaryFlagsHolder.supplier.get()).readSetting();
        }
    }
}
