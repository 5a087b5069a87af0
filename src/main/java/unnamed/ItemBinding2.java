package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for a card item layout, holding its icon, action image, content layout and seven
 * text views.
 */
public abstract class ItemBinding2 extends AbstractViewBinding {
   public final CardView cardView;
   public final ImageView iconImage;
   public final ImageView actionImage;
   public final LinearLayout contentLayout;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView descriptionText;
   public final TextView detailText;
   public final TextView infoText;
   public final TextView labelText;
   public final TextView valueText;

   /**
    * The argument order must match the caller: title, subtitle, description, detail, info, label,
    * value.
    */
   public ItemBinding2(DataBindingComponent dataBindingComponent, View view, CardView cardView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
      // Zero observable local fields are tracked.
      super(dataBindingComponent, view, 0);
      this.cardView = cardView;
      this.iconImage = imageView;
      this.actionImage = imageView2;
      this.contentLayout = linearLayout;
      this.titleText = textView;
      this.subtitleText = textView2;
      this.descriptionText = textView3;
      this.detailText = textView4;
      this.infoText = textView5;
      this.labelText = textView6;
      this.valueText = textView7;
   }
}
