/*
 * Accepts one value for the current field and forwards it to the proto field writer: strings
 * through writeValue, booleans as 1 or 0 through writeInt. currentField and isInline must be set
 * before add, since both are passed straight through.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueEncoderContext
{
    public final ProtoFieldWriter dataEncoder;
    /**
     * Set on the first add and never reset here, so any second add on the same instance throws an
     * EncodingException.
     */
    public boolean valueWritten = false;
    public FieldDescriptor currentField;
    public boolean isInline = false;

    public ValueEncoderContextImpl(ProtoFieldWriter valueEncoder)
    {dataEncoder = valueEncoder;}

    @Override
    public final ValueEncoderContext add(String value) throws IOException
    {
        if (valueWritten) {throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");}
        valueWritten = true;
        dataEncoder.writeValue(currentField, value, isInline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException
    {
        if (valueWritten) {throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");}
        valueWritten = true;
        dataEncoder.writeInt(currentField, value ? 1 : 0, isInline);
        return this;
    }
}
