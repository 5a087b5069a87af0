/*
 * Shared factory that creates a head-response parser for a byte input stream, always with the
 * default parser options and the shared string table holder.
 */
package unnamed;

public final class RecordFactory implements ResultFactory<HeadResponse> {

    public static final RecordFactory instance = new RecordFactory();
    public final ParserOptions options = ParserOptions.DEFAULT;
    public final StringTableHolder converter = StringTableHolder.INSTANCE;

    @Override
    public final ResponseParser create(ByteInputStream inputStream) {
        return new HeadResponseParser(inputStream, this.options, this.converter);
    }
}
