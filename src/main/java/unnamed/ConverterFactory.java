/*
 * Singleton factory that wraps each input stream in a new ConverterImpl, all sharing one default
 * ConverterSettings and one StringTableHolder.
 */
package unnamed;

public final class ConverterFactory implements ResultFactory<HttpEntityEnclosingRequest> {
    public static final ConverterFactory INSTANCE = new ConverterFactory();
    public final ConverterSettings converter = ConverterSettings.DEFAULT;
    public final StringTableHolder options = StringTableHolder.INSTANCE;

    @Override
    public final Converter create(ByteInputStream input) {
        return new ConverterImpl(input, this.converter, this.options);
    }
}
