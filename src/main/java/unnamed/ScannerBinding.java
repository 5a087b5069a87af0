/*
 * Exposes the views of a barcode scanner layout, a decorated barcode view with an app bar and a
 * toolbar, for direct access by the screen. A concrete subclass supplies the views through the
 * constructor.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBinding extends AbstractViewBinding {
    public final DecoratedBarcodeView barcodeView;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    public ScannerBinding(DataBindingComponent dataBindingComponent, View view, DecoratedBarcodeView decoratedBarcodeView, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(dataBindingComponent, view, 0);
        this.barcodeView = decoratedBarcodeView;
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
    }
}
