/*
 * Writes nested messages as groups through a zzkl.a output. The constructor registers this writer
 * as that output's a field.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkl;

import java.io.IOException;
import java.nio.charset.Charset;

public final class NestedWriter implements FieldWriter {
    public final zzkl.a writer;

    public NestedWriter(zzkl.a output) {
        Charset charset = ProtoCharsets.DEFAULT;
        this.writer = output;
        output.a = this;
    }

    public final void writeGroup(int fieldNumber, Object obj, MessageSchema schema) throws IOException {
        ProtoMessage2 message = (ProtoMessage2) obj;
        zzkl.a output = this.writer;
        // The schema writes the message between two output.B calls on the same field number, first
        // with 3 and then with 4. writeTo writes through output.a, which points back at this
        // writer.
        output.B(fieldNumber, 3);
        schema.writeTo(message, output.a);
        output.B(fieldNumber, 4);
    }
}
