/*
 * Holds typed references to the views of a ticket list item, so code that fills or handles the
 * item reaches each view through a field instead of a lookup. The fields are final and set once by
 * the constructor, and the binding itself is abstract.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTicketBinding extends AbstractViewBinding {
   public final CardView cardLayout;
   public final ImageView typeIcon;
   public final ImageView detailArrow;
   public final LinearLayout pragueBadge;
   public final TextView priceText;
   public final TextView zoneCodeText;
   public final TextView zoneLabelText;
   public final TextView durationValueText;
   public final TextView durationText;
   public final TextView typeNameText;
   public final TextView valueText;
   public final View priceLayout;
   public final View buyButton;

   /**
    * Arguments are assigned by position: the seven TextView parameters fill priceText through
    * valueText in declaration order. Swapping two arguments therefore silently points a field at
    * the wrong view.
    */
   public ItemTicketBinding(DataBindingComponent dataBindingComponent, View view, CardView cardView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, View priceLayout, View buyButton) {
      super(dataBindingComponent, view, 0);
      this.cardLayout = cardView;
      this.typeIcon = imageView;
      this.detailArrow = imageView2;
      this.pragueBadge = linearLayout;
      this.priceText = textView;
      this.zoneCodeText = textView2;
      this.zoneLabelText = textView3;
      this.durationValueText = textView4;
      this.durationText = textView5;
      this.typeNameText = textView6;
      this.valueText = textView7;
      this.priceLayout = priceLayout;
      this.buyButton = buyButton;
   }
}
