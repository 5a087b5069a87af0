/*
 * Declares a message that gives its schema builder and serialized size and writes itself to
 * output.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkl;

import java.io.IOException;

public interface ProtoMessage2 extends ValueProvider {

    ProtoLiteMessage.Builder getSchema();
    int getSerializedSize();

    void writeTo(zzkl.a output) throws IOException;
}
