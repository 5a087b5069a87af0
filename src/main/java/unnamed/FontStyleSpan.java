/*
 * Text span that applies a chosen typeface both when drawing and when measuring text, so layout
 * widths match what is painted. When synthetic styling is on, it fakes any style the paint asked
 * for that the typeface cannot provide.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontStyleSpan extends MetricAffectingSpan {
   public boolean applySynthetic;
   public Typeface typeface;

   /**
    * Shared by both span callbacks, so measured and drawn text get identical paint settings.
    */
   public final void applyFontStyle(TextPaint paint) {
      Typeface typeface = this.typeface;
      if(this.applySynthetic) {
         Typeface currentTypeface = paint.getTypeface();
         int missingStyle;
         if(currentTypeface == null) {
            missingStyle = 0;
         } else {
            missingStyle = currentTypeface.getStyle();
         }
         // Keeps only the style bits the paint wants that the new typeface lacks. For example, a
         // paint wanting bold-italic (3) with a typeface that supplies only bold (1) leaves italic
         // (2).
         missingStyle &= ~Typeface.create(typeface, missingStyle).getStyle();
         // Bit 1 is bold, which is faked by stroking the glyphs.
         if((missingStyle & 1) != 0) {
            paint.setFakeBoldText(true);
         }
         // Bit 2 is italic, which is faked by skewing the glyphs by -0.25.
         if((missingStyle & 2) != 0) {
            paint.setTextSkewX(-0.25F);
         }
      }

      paint.setTypeface(typeface);
      // Bit 128 is ORed into the existing flags, leaving the other flags unchanged.
      paint.setFlags(paint.getFlags() | 128);
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      this.applyFontStyle(paint);
   }

   @Override
   public void updateMeasureState(TextPaint paint) {
      this.applyFontStyle(paint);
   }
}
