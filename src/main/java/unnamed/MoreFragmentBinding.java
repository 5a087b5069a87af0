/*
 * Abstract base that stores the more screen's ten views as final fields. Subclasses such as
 * MoreBinding fill them through the constructor. Nine are ParkingItemInfoLayout rows, and one is
 * the included toolbar's own binding, which subclasses use to forward invalidation and execution.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

/**
 * Views of the fragment_more layout.
 */
public abstract class MoreFragmentBinding extends AbstractViewBinding {
    /**
     * All fields are final and assigned once in the constructor. Subclasses read them directly, as
     * MoreBinding does with toolbarBinding.
     */
    public final ParkingItemInfoLayout firstItem;
    public final ParkingItemInfoLayout secondItem;
    public final ParkingItemInfoLayout thirdItem;
    public final ParkingItemInfoLayout fourthItem;
    public final ParkingItemInfoLayout fifthItem;
    public final ParkingItemInfoLayout sixthItem;
    public final ParkingItemInfoLayout seventhItem;
    public final ToolbarBinding toolbarBinding;
    public final ParkingItemInfoLayout eighthItem;
    public final ParkingItemInfoLayout ninthItem;

    /**
     * Parameters are positional, and MoreBinding passes them in exactly this order. Reordering two
     * ParkingItemInfoLayout parameters here would still compile but would attach the wrong rows to
     * the fields.
     */
    public MoreFragmentBinding(DataBindingComponent bindingComponent, View root,
            ParkingItemInfoLayout firstItem,
            ParkingItemInfoLayout secondItem,
            ParkingItemInfoLayout thirdItem,
            ParkingItemInfoLayout fourthItem,
            ParkingItemInfoLayout fifthItem,
            ParkingItemInfoLayout sixthItem,
            ParkingItemInfoLayout seventhItem,
            ToolbarBinding toolbarBinding,
            ParkingItemInfoLayout eighthItem,
            ParkingItemInfoLayout ninthItem) {
        // The value 1 is passed unchanged to AbstractViewBinding along with the component and
        // root.
        super(bindingComponent, root, 1);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.seventhItem = seventhItem;
        this.toolbarBinding = toolbarBinding;
        this.eighthItem = eighthItem;
        this.ninthItem = ninthItem;
    }
}
