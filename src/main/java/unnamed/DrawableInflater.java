/*
 * Static pass-through helpers for drawables and typed arrays. One inflates an existing drawable,
 * one creates a drawable from the parser's current element, and one returns a typed array's
 * changing configurations. Each forwards its arguments unchanged and lets parser and IO exceptions
 * propagate.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableInflater {

    public static void inflate(Drawable drawable, Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme t)
            throws IOException, XmlPullParserException {
        drawable.inflate(r, parser, attrs, t);
    }

    public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, attrs, theme);
    }
	public static int getChangingConfigurations(TypedArray typedArray) {
		return typedArray.getChangingConfigurations();
	}
}
