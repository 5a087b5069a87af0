/*
 * Stores float arrays per view and per property name, and reads back the first stored value.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

public final class ViewAlphaStore {
    public final HashMap<Object, HashMap<String, float[]>> alphaValues = new HashMap<>();

    /**
     * Returns element 0 for the view and property. It yields NaN when the view is absent or maps
     * to null, when the property is missing, or when the array is null or empty.
     */
    public final float getAlpha(View view, String propertyName) {
        return ((this.alphaValues.containsKey(view) && this.alphaValues.get(view) != null && this.alphaValues.get(view).containsKey(propertyName)) && this.alphaValues.get(view).get(propertyName) != null && this.alphaValues.get(view).get(propertyName).length > 0) ? this.alphaValues.get(view).get(propertyName)[0] : Float.NaN;
    }
}
