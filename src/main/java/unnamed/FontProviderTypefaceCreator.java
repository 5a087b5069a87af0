/*
 * Builds a Typeface from font sources using the platform Font and FontFamily builders. It accepts
 * resource-backed family entries, font files opened through a ContentResolver, or a single font
 * resource. Both multi-font paths put every font that loads into one family, skip any source that
 * fails with IOException, and return null when none load or when anything else throws.
 * findBestFont, which ranks the fonts with styleDistance, then picks the style the resulting
 * typeface reports.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class FontProviderTypefaceCreator extends FontProviderBase {

    /**
     * The cost between two styles is the weight gap in whole hundreds plus 2 when the slants
     * differ. Integer division means 400 against 450 costs 0. Example: a goal of 700 upright
     * against 400 italic costs 3 + 2 = 5.
     */
    public static int styleDistance(FontStyle a, FontStyle b) {
        final int weightDist = Math.abs(a.getWeight() - b.getWeight()) / 100;
        final int slantDist = a.getSlant() == b.getSlant() ? 0 : 2;
        return weightDist + slantDist;
    }

    /**
     * Picks the font closest to a Typeface style flag. BOLD asks for weight 700 and anything else
     * asks for 400; ITALIC asks for italic slant. The scan starts at font 0 and only replaces on a
     * strictly smaller cost, so ties keep the earliest font. Reading font 0 is safe because
     * FontFamily.Builder always starts from one font.
     */
    public static Font findBestFont(FontFamily family, int style) {
        final boolean isBold = (style & Typeface.BOLD) != 0;
        final boolean isItalic = (style & Typeface.ITALIC) != 0;
        final int weight = isBold ? 700 : 400;
        final int slant = isItalic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
        final FontStyle goal = new FontStyle(weight, slant);

        Font bestFont = family.getFont(0);
        int bestDist = styleDistance(goal, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            Font newFont = family.getFont(i);
            int newDist = styleDistance(goal, newFont.getStyle());
            if (newDist < bestDist) {
                bestFont = newFont;
                bestDist = newDist;
            }
        }
        return bestFont;
    }

    @Override
    public final Typeface createFromFamilyEntries(Context context, androidx.core.content.res.a.c family, Resources resources, int style) {
        try {
            FontFamily.Builder fontFamilyBuilderTemp = null;
            final androidx.core.content.res.a.d[] entries = family.a;
            for (androidx.core.content.res.a.d entry : entries) {
                try {
                    Font font = new Font.Builder(resources, entry.f)
                            .setWeight(entry.b)
                            .setSlant(entry.c ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.e)
                            .setFontVariationSettings(entry.d)
                            .build();

                    // FontFamily.Builder has to be created with its first font, so the builder
                    // stays null until an entry loads. If it is still null after the loop, every
                    // entry failed.
                    if (fontFamilyBuilderTemp == null) {
                        fontFamilyBuilderTemp = new FontFamily.Builder(font);
                    } else {
                        fontFamilyBuilderTemp.addFont(font);
                    }
                } catch (IOException ignored) {
                }
            }
            if (fontFamilyBuilderTemp == null) {
                return null;
            }
            final FontFamily fontFamily = fontFamilyBuilderTemp.build();

            final Font bestFont = findBestFont(fontFamily, style);
            // The family is the typeface's only source. setStyle reports the best match's actual
            // weight and slant, not the requested style.
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(bestFont.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontFileInfos(Context context, FontFileInfo[] files, int style) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder fontFamilyBuilder = null;

            for (FontFileInfo fileInfo : files) {
                // try-with-resources closes each descriptor when its iteration ends. A null
                // resource is never closed, so the continue below needs no extra handling.
                try (ParcelFileDescriptor parcelFileDescriptor =
                             resolver.openFileDescriptor(fileInfo.uri, "r", null)) {

                    if (parcelFileDescriptor == null) {
                        continue;
                    }

                    Font font = new Font.Builder(parcelFileDescriptor)
                            .setWeight(fileInfo.weight)
                            .setSlant(fileInfo.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fileInfo.ttcIndex)
                            .build();

                    if (fontFamilyBuilder == null) {
                        fontFamilyBuilder = new FontFamily.Builder(font);
                    } else {
                        fontFamilyBuilder.addFont(font);
                    }
                } catch (IOException ignored) {
                }
            }
            if (fontFamilyBuilder == null) {
                return null;
            }
            final FontFamily fontFamily = fontFamilyBuilder.build();

            final Font bestFont = findBestFont(fontFamily, style);
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(bestFont.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        try {
            // Builds a one-font family whose reported style is the font's own style.
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }


}
