/*
 * Abstract holder of the views of the view_ipt_parking layout. These include an action button in
 * its frame, a TrainLineView, icon and text rows for the alternative parking and no longer
 * available states, and texts for free spaces, price, time and title. The static inflate method
 * creates an instance from a parent, and subclasses supply the views and handle the rebinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import cz.pelvedex.praguepublictransport.connections.view.TrainLineView;

/**
 * Views of the view_ipt_parking layout.
 */
public abstract class TrainLineBindingBase extends AbstractViewBinding {
    public final Button btnAction;
    /**
     * The TrainLineView is held in the field named dotLineView.
     */
    public final TrainLineView dotLineView;
    public final FrameLayout flActionBtn;
    public final ImageView ivFindAlternativeParking;
    public final ImageView ivNoLongerAvailable;
    public final ImageView ivParkingIcon;
    public final LinearLayout llFindAlternativeParking;
    public final LinearLayout llNoLongerAvailable;
    public final TextView tvFindAlternativeParking;
    public final TextView tvFreeSpaces;
    public final TextView tvNoLongerAvailable;
    public final TextView tvPrice;
    public final TextView tvTime;
    public final TextView tvTitle;

    public TrainLineBindingBase(DataBindingComponent bindingComponent, View root,
            Button btnAction,
            TrainLineView dotLineView,
            FrameLayout flActionBtn,
            ImageView ivFindAlternativeParking,
            ImageView ivNoLongerAvailable,
            ImageView ivParkingIcon,
            LinearLayout llFindAlternativeParking,
            LinearLayout llNoLongerAvailable,
            TextView tvFindAlternativeParking,
            TextView tvFreeSpaces,
            TextView tvNoLongerAvailable,
            TextView tvPrice,
            TextView tvTime,
            TextView tvTitle) {
        // 0 is the number of observable local fields this binding tracks.
        super(bindingComponent, root, 0);
        this.btnAction = btnAction;
        this.dotLineView = dotLineView;
        this.flActionBtn = flActionBtn;
        this.ivFindAlternativeParking = ivFindAlternativeParking;
        this.ivNoLongerAvailable = ivNoLongerAvailable;
        this.ivParkingIcon = ivParkingIcon;
        this.llFindAlternativeParking = llFindAlternativeParking;
        this.llNoLongerAvailable = llNoLongerAvailable;
        this.tvFindAlternativeParking = tvFindAlternativeParking;
        this.tvFreeSpaces = tvFreeSpaces;
        this.tvNoLongerAvailable = tvNoLongerAvailable;
        this.tvPrice = tvPrice;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * DataBindingUtil.inflate looks up the binding class for view_ipt_parking and returns it
     * through its generic return type. If that binding does not extend this class, the implicit
     * cast throws ClassCastException. With attachToParent true, the inflated root is added to
     * parent.
     */
    public static TrainLineBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.view_ipt_parking, parent, attachToParent);
    }
}
