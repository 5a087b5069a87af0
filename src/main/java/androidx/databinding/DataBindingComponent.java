package androidx.databinding;

/**
 * The component that data binding hands to every binding. The data-binding compiler writes it for
 * each app; the app's layouts use no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
