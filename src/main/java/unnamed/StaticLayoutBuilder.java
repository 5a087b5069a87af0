/*
 * Builds a StaticLayout from public fields that can be changed after construction. On API 23 and
 * up, build uses StaticLayout.Builder. Below that, it looks up the hidden 13-argument constructor
 * once by reflection and caches it in static fields shared by all instances. Every failure on the
 * reflective path is wrapped in StaticLayoutException.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Helper for creating StaticLayout objects compatible with API 23+ and below.
 */
public final class StaticLayoutBuilder
{
    /**
     * Hidden StaticLayout constructor used if API < 23.
     */
    public static Constructor<StaticLayout> staticLayoutConstructor;
    /**
     * Static, so the constructor lookup happens at most once per process once it succeeds.
     */
    public static boolean constructorResolved;
    /**
     * Normal hyphenation on API 23 and up, otherwise 0.
     */
    public static final int DEFAULT_HYPHENATION_FREQUENCY =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    Layout.HYPHENATION_FREQUENCY_NORMAL : 0;
    public static final class StaticLayoutException extends Exception
    {
        public StaticLayoutException(final Exception cause) {
            // Wraps the cause, with its message added to a fixed prefix.
            super("Error thrown initializing StaticLayout " + cause.getMessage(), cause);
        }

    }
    /**
     * @see {@link Layout Layout} class and respective constants for detail.
     */
    public StaticLayoutBuilder(
            final CharSequence text,
            final TextPaint paint,
            final int width)
    {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // By default the layout covers the whole text; build later clamps this to the possibly
        // shorter text.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        // No line limit unless the caller sets one.
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0F;
        this.spacingMult = 1.0F;
        this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
        this.includePad = true;
        this.ellipsize = null;
    }

    /**
     * Builds the layout with the API available on the running platform.
     */
    public final StaticLayout build() throws StaticLayoutException
    {
        // The text field can be set to null after construction, and it is then treated as empty.
        if (text == null)
        {
            text = "";
        }
        // Negative widths are clamped to 0.
        int width = Math.max(0, this.width);
        CharSequence text = this.text;
        // A single-line layout gets its text ellipsized to the width first. end is clamped
        // afterwards because the result can be shorter; for example end 50 with 20 ellipsized
        // characters becomes 20.
        if (maxLines == 1)
        {
            text = TextUtils.ellipsize(text, paint, width, ellipsize);
        }
        end = Math.min(text.length(), end);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // This overwrites the alignment field, so the change stays for later build calls.
            if (rtl && maxLines == 1)
            {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            final android.text.StaticLayout.Builder builder = android.text.StaticLayout.Builder
                    .obtain(text, 0, end, paint, width);
            builder.setAlignment(alignment);
            builder.setIncludePad(includePad);
            builder.setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            if (ellipsize != null)
            {
                builder.setEllipsize(ellipsize);
            }
            builder.setMaxLines(maxLines);
            // Line spacing is applied only when it differs from the defaults of add 0 and
            // multiplier 1.
            if (spacingAdd != 0.0F || spacingMult != 1.0F)
            {
                builder.setLineSpacing(spacingAdd, spacingMult);
            }
            // Hyphenation frequency is applied only to layouts with more than one line.
            if (maxLines > 1)
            {
                builder.setHyphenationFrequency(hyphenationFrequency);
            }
            return builder.build();
        } else {
            if (!constructorResolved)
            {
                try
                {
                    // This branch runs only below API 23, so the SDK check is false and the cached
                    // heuristic is LTR. It is stored statically on the first resolution.
                    textDirectionHeuristic = ((rtl
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
                    // The parameter types must match the hidden constructor exactly, and the
                    // arguments to newInstance must follow the same order.
                    staticLayoutConstructor = android.text.StaticLayout.class.getDeclaredConstructor(
                            CharSequence.class,
                            int.class,
                            int.class,
                            TextPaint.class,
                            Integer.TYPE,
                            Layout.Alignment.class,
                            TextDirectionHeuristic.class,
                            Float.TYPE,
                            Float.TYPE,
                            Boolean.TYPE,
                            TextUtils.TruncateAt.class,
                            Integer.TYPE,
                            Integer.TYPE);
                    staticLayoutConstructor.setAccessible(true);
                    constructorResolved = true;
                } catch (final Exception e)
                {
                    throw new StaticLayoutException(e);
                }
            }
            try
            {
                // Spacing is passed as fixed values of 1.0 and 0.0 and truncation as null, so
                // spacingMult, spacingAdd, ellipsize and hyphenationFrequency do not reach this
                // path; width also serves as the ellipsized width.
                StaticLayout result = staticLayoutConstructor.newInstance(
                        text,
                        0,
                        end,
                        paint,
                        width,
                        alignment,
                        textDirectionHeuristic,
                        1.0F,
                        0.0F,
                        includePad,
                        null,
                        width,
                        maxLines);
                return result;
            } catch (final Exception e)
            {
                // Any reflective failure, including an exception thrown by the constructor, is
                // wrapped.
                throw new StaticLayoutException(e);
            }
        }
    }

    /**
     * Static and shared by every instance; it is written only on the pre-23 path.
     */
    public static TextDirectionHeuristic textDirectionHeuristic;
    // Pass-through parameters - see Layout for details.
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public Layout.Alignment alignment;
    public boolean rtl;
    public int end;
    public int maxLines;
    public TextUtils.TruncateAt ellipsize;
    public float spacingMult;
    public float spacingAdd;
    public boolean includePad;
    public int hyphenationFrequency;
}
