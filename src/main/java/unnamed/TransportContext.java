/*
 * Describes a transport target by backend name, extras and priority. It can make a copy with a
 * different priority and can print itself as text.
 */
package unnamed;

import android.util.Base64;

public abstract class TransportContext {
    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract TransportPriority getPriority();

    /**
     * Returns a Request3 with this backend name and extras and the new priority. A null name or
     * priority goes to NullChecks.fail, and null is returned if that call returns.
     */
    public final Request3 withPriority(TransportPriority priority) {
        String backendName = getBackendName();
        if (backendName != null) {
            if (priority != null) {
                byte[] extras = getExtras();
                return new Request3(backendName, extras, priority);
            }
            NullChecks.fail("Null priority");
            return null;
        }
        NullChecks.fail("Null backendName");
        return null;
    }

    @Override
    public final String toString() {
        String prefix = "TransportContext(" + getBackendName() + ", " + getPriority() + ", ";
        StringBuilder builder = new StringBuilder().append(prefix);
        // Null extras print as an empty string. Otherwise they are Base64-encoded with flag 2
        // (NO_WRAP), so the text has no line breaks.
        String extras = getExtras() == null ? "" : Base64.encodeToString(getExtras(), 2);
        return SqlUtils.concat(builder, extras, ")");
    }
}
