/*
 * Passes the barcode reader to the parent class and, for each cropped luminance source, returns a
 * ProviderFactory over a HistogramBinarizer.
 */
package unnamed;

public final class DependencyProvider extends EventHandler
{
    public DependencyProvider(MultiFormatBarcodeReader delegate)
    {
        super(delegate);
    }

    @Override
    public final ProviderFactory provide(
            CroppedLuminanceSource graph) {
        return new ProviderFactory(new HistogramBinarizer(new o91(graph)));
    }
}
