/*
 * Holds small static helpers that build strings and always throw exceptions, plus a window insets
 * listener. The listener sets the height of a view inside a ConstraintLayout to the top system
 * inset and passes the insets on unchanged.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.stream.IntStream;

import java.io.IOException;

public final class AppCompatHelper implements OnApplyWindowInsetsListener
{
   /**
    * The message is appended to whatever the builder already holds, so any earlier text becomes a
    * prefix of the result.
    */
   public static java.lang.String messageOf(IOException exception, java.lang.StringBuilder strb)
   {
      strb.append(exception.getMessage());
      return strb.toString();
   }

   /**
    * Joins string1, the class's toString and string2; for example ("Class ", String.class, "
    * missing") gives "Class class java.lang.String missing".
    */
   public static java.lang.String describeClass(java.lang.Class clazz, java.lang.String string1, java.lang.String string2)
   {
      java.lang.StringBuilder strb = new java.lang.StringBuilder(string1);
      strb.append(clazz);
      strb.append(string2);
      return strb.toString();
   }

   public static IntStream codePointStream(java.lang.CharSequence sequence)
   {
      return sequence.codePoints();
   }


   /**
    * Always throws; the message is the string followed by the object's string form.
    */
   public static void throwIllegalArgument(Object object, java.lang.String string)
   {
      java.lang.StringBuilder sb = new java.lang.StringBuilder(string);
      sb.append(object);
      throw new IllegalArgumentException(sb.toString());
   }

   /**
    * Always throws, with the four objects appended to the string in argument order.
    */
   public static void throwIllegalArgumentDetailed(java.lang.String string, java.lang.Object object, java.lang.Object object2, java.lang.Object object3, java.lang.Object object4)
   {
      java.lang.StringBuilder sb = new java.lang.StringBuilder(string);
      sb.append(object);
      sb.append(object2);
      sb.append(object3);
      sb.append(object4);
      throw new IllegalArgumentException(sb.toString());
   }

   public static void throwCipherError(java.lang.String string) throws org.bouncycastle.crypto.InvalidCipherTextException
   {
      throw new org.bouncycastle.crypto.InvalidCipherTextException(string);
   }

   /**
    * getInstance throws if the element at index i is not an octet string.
    */
   public static byte[] getOctetsAt(org.bouncycastle.asn1.ASN1Sequence aSN1Sequence, int i)
   {
      return org.bouncycastle.asn1.ASN1OctetString.getInstance(aSN1Sequence.getObjectAt(i)).getOctets();
   }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        int hostValue = LocationActivity.DEFAULT_FLAGS2;
        // Mask 7 combines the status bar, navigation bar and caption bar inset types.
        final Insets f = windowInsetsCompat.getInsets(7);
        // The cast needs the view's parent to be a ConstraintLayout; other layout params throw
        // ClassCastException.
        final ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        // The height follows the top inset, and the insets are returned unconsumed so that other
        // views still receive them.
        layoutParams.height = f.top;
        view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        return windowInsetsCompat;
    }
}
