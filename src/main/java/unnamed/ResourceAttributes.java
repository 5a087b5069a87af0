/*
 * Reads attributes from a TypedArray only when the XML element being parsed declares them in the
 * Android namespace, and otherwise returns null or a default. The parser and the array must
 * describe the same element, and index must be the array slot for attrName. A complex color comes
 * from a color literal or an inflated resource, with a zero color as the fallback.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Helpers for reading styled attributes that only read a value when the XML element
 * declares the attribute in the Android namespace.
 */
public final class ResourceAttributes {

    public ResourceAttributes() {
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        // getAttributeValue gives null for an absent attribute; an empty value still counts as
        // present.
        String attrValue = parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName);
        boolean present;
        if(attrValue != null) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, plain attributes are obtained and theme references are not resolved.
        return (TypedArray)(theme == null?resources.obtainAttributes(set, attrs):theme.obtainStyledAttributes(set, attrs, 0, 0));
    }

    public static ComplexColor getComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        ComplexColor color;
        inflated: {
            if(hasAttribute(parser, attrName)) {
                TypedValue value = new TypedValue();
                array.getValue(index, value);
                // Types 28 to 31 are color literals.
                if(value.type < 28 || value.type > 31) {
                    Resources resources = array.getResources();
                    // Any non-literal value is treated as a resource reference, and 0 is used when
                    // the value has none.
                    int resourceId = array.getResourceId(index, 0);

                    try {
                        color = ComplexColor.inflate(resources, resourceId, theme);
                        break inflated;
                    } catch (Exception e) {
                        // A failed inflation is logged, not thrown, and falls through to the zero
                        // color.
                        Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    }
                } else {
                    int data = value.data;
                    ComplexColor plainColor = new ComplexColor(null, null, data);
                    return plainColor;
                }
            }

            // An absent attribute also lands here, so it too gets the zero color.
            color = null;
        }

        if(color != null) {
            return color;
        } else {
            ComplexColor fallback = new ComplexColor(null, null, 0);
            return fallback;
        }
    }

    public static String getStringAttribute(TypedArray array, XmlPullParser parser, String attrName, int index) {
        return hasAttribute(parser, attrName)?array.getString(index):null;
    }

    public static int getIntAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, int defaultValue) {
        return hasAttribute(parser, attrName)?array.getInt(index, defaultValue):defaultValue;
    }
}
