/*
 * Keeps final references to four switches and four provider containers of a shared-vehicle filter
 * screen, one switch and one LinearLayout per vehicle kind, all set once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the fragment_map_shared_vehicles_filter layout.
 */
public abstract class FragmentMapSharedVehiclesFilterBinding extends AbstractViewBinding {
    public final RopidSwitchView switchSharedBike;
    public final RopidSwitchView switchSharedScooter;
    public final RopidSwitchView switchSharedMoped;
    public final RopidSwitchView switchSharedCar;
    public final LinearLayout bikeProviders;
    public final LinearLayout scooterProviders;
    public final LinearLayout mopedProviders;
    public final LinearLayout carProviders;

    /**
     * The parameter order differs from the field order: switches and containers arrive as bike,
     * car, moped, scooter, while the fields list scooter before car. A caller must follow the
     * parameter list, so car's switch goes second and still lands in switchSharedCar, because
     * assignment is by name.
     */
    public FragmentMapSharedVehiclesFilterBinding(DataBindingComponent bindingComponent, View root,
            RopidSwitchView switchSharedBike,
            RopidSwitchView switchSharedCar,
            RopidSwitchView switchSharedMoped,
            RopidSwitchView switchSharedScooter,
            LinearLayout bikeProviders,
            LinearLayout carProviders,
            LinearLayout mopedProviders,
            LinearLayout scooterProviders) {
        super(bindingComponent, root, 0);
        this.switchSharedBike = switchSharedBike;
        this.switchSharedScooter = switchSharedScooter;
        this.switchSharedMoped = switchSharedMoped;
        this.switchSharedCar = switchSharedCar;
        this.bikeProviders = bikeProviders;
        this.scooterProviders = scooterProviders;
        this.mopedProviders = mopedProviders;
        this.carProviders = carProviders;
    }
}
