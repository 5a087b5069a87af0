/*
 * Abstract binding for a toolbar layout with an avatar and an image view, holding the three views
 * as fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CircleImageView;

public abstract class ToolbarAvatarBinding extends AbstractViewBinding {
   /**
    * Each view is set once in the constructor from a view the subclass has already cast.
    */
   public final CircleImageView avatarView;
   public final ImageView imageView;
   public final Toolbar toolbar;

   public ToolbarAvatarBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, CircleImageView avatarView, Toolbar toolbar) {
      super(bindingComponent, root, 0);
      this.imageView = imageView;
      this.avatarView = avatarView;
      this.toolbar = toolbar;
   }
}
