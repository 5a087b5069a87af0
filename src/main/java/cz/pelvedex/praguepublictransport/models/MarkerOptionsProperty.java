/*
 * Holds everything needed to draw one map marker: icon, label text, position, ring colour, side
 * padding of the oval, text colour, and a background given as either one colour or a list of
 * colours. The three constructors differ only in which background form they take and whether a
 * text colour is passed. Text size is never set by a constructor and stays null until
 * setMarkerTextSize is called.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import android.graphics.Color;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/*
 * Class for holding options concerning a marker on google map
 */
@Keep
public class MarkerOptionsProperty {

    private VectorDrawableCompat icon;

    private String text;

    private Float markerTextSize;

    private LatLng latLng;

    private int backgroundColor;

    private List<Integer> multicolorBackground;

    private int ringColor;

    private float markerOvalSidePadding;

    private int textColor;

    public MarkerOptionsProperty(VectorDrawableCompat icon, String text, LatLng latLng, int ringColor, int backgroundResource, float markerOvalSidePadding) {
        this.icon = icon;
        this.text = text;
        this.latLng = latLng;
        this.ringColor = ringColor;
        this.backgroundColor = backgroundResource;
        this.markerOvalSidePadding = markerOvalSidePadding;
        // Integer.MIN_VALUE marks that no text colour was given; getTextColor turns it into white.
        this.textColor = Integer.MIN_VALUE;
    }

    public MarkerOptionsProperty(VectorDrawableCompat icon, String text, LatLng latLng, int ringColor, List<Integer> multicolorBackground,
            float markerOvalSidePadding) {
        this.icon = icon;
        this.text = text;
        this.latLng = latLng;
        this.ringColor = ringColor;
        // With this constructor backgroundColor keeps its default 0, while the other two leave
        // multicolorBackground null, so a null list tells which background form was chosen.
        this.multicolorBackground = multicolorBackground;
        this.markerOvalSidePadding = markerOvalSidePadding;
        this.textColor = Integer.MIN_VALUE;
    }

    public MarkerOptionsProperty(VectorDrawableCompat icon, String text, LatLng latLng, int ringColor, int backgroundResource, int textColor, float markerOvalSidePadding) {
        this.icon = icon;
        this.text = text;
        this.latLng = latLng;
        this.ringColor = ringColor;
        this.backgroundColor = backgroundResource;
        this.markerOvalSidePadding = markerOvalSidePadding;
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public VectorDrawableCompat getIcon() {
        return icon;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getMarkerOvalSidePadding() {
        return markerOvalSidePadding;
    }

    /**
     * Returns null unless setMarkerTextSize has been called, hence the boxed Float.
     */
    public Float getMarkerTextSize() {
        return markerTextSize;
    }

    public List<Integer> getMulticolorBackground() {
        return multicolorBackground;
    }

    public int getRingColor() {
        return ringColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        // Any object built without an explicit text colour yields Color.WHITE here, and so does
        // one built with Integer.MIN_VALUE itself; any other passed colour is returned as given.
        int textColor = this.textColor;
        if (textColor == Integer.MIN_VALUE) {
            return Color.WHITE;
        }
        return textColor;
    }

    public void setMarkerTextSize(Float markerTextSize) {
        this.markerTextSize = markerTextSize;
    }
}
