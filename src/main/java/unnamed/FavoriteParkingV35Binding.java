package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the API 35 variant of the activity_favorite_parking layout, which has the same views as the default one.
 */
public final class FavoriteParkingV35Binding extends FavoriteParkingBinding {
    public FavoriteParkingV35Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
