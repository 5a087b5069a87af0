/*
 * Describes a car by name, licence plate and colour. The colour is held both as a hex string and
 * as a transient Android colour int, each derived lazily from the other. getHexColor and
 * getIntColor fill whichever form is missing, and the setters clear or recompute the other form so
 * the two stay in step. Only the string fields travel through a Parcel, so the int is rebuilt from
 * rgbColor after restoring. createJson sends truncated name, colour and plate, and isSame compares
 * cars field by field.
 */
package cz.pelvedex.praguepublictransport.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Locale;

import unnamed.PointOfSaleTranslator;

public class Car implements Parcelable {
    public static final Parcelable.Creator<Car> CREATOR = new Parcelable.Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };

    private String name;
    private String rgbColor;
    private String licensePlate;

    /**
     * transient keeps this out of Java and Gson serialization; rgbColor is the form that persists.
     */
    private transient Integer intColor;

    public Car() {
        // Empty constructor
    }

    public Car(String name, String rgbColor, String licensePlate) {
        this.name = name;
        this.rgbColor = rgbColor;
        this.licensePlate = licensePlate;
    }

    public Car(Parcel in) {
        name = in.readString();
        rgbColor = in.readString();
        licensePlate = in.readString();
    }

    /**
     * Helper function to determine if two values are the same.
     */
    private boolean areValuesSame(String val1, String val2) {
        // Null-safe equality: two nulls count as equal, a null and a value do not.
        return (val1 == null && val2 == null) || (val1 != null && val1.equals(val2));
    }

    /**
     * Converts JavaColor (Int) to HexColor (String)
     *
     * @param color Int color to convert
     * @return HEX color
     */
    private String convertIntToHexColor(int color) {
        // Drops the alpha byte so only RGB is formatted, e.g. 0xFF336699 becomes "#336699"; %06X
        // zero-pads, so 0xFF0000FF becomes "#0000FF".
        color = color & 0x00FFFFFF;
        return String.format("#%06X", color);
    }

    public JsonObject createJson() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("name", PointOfSaleTranslator.truncate(20, name));
        // The limit 7 fits the "#RRGGBB" form that convertIntToHexColor produces.
        jsonObject.addProperty("rgbColor", PointOfSaleTranslator.truncate(7, getHexColor()));
        jsonObject.addProperty("licensePlate", PointOfSaleTranslator.truncate(20, licensePlate));

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHexColor() {
        // Derives the string only when it is empty and an int is known; otherwise returns rgbColor
        // as is, possibly null.
        if (TextUtils.isEmpty(rgbColor) && intColor != null) {
            rgbColor = convertIntToHexColor(intColor);
        }

        return rgbColor;
    }

    public Integer getIntColor() {
        if (intColor == null && !TextUtils.isEmpty(rgbColor)) {
            try {
                // An unparseable string such as "red-ish" makes parseColor throw; the colour falls
                // back to black, and black is cached.
                this.intColor = Color.parseColor(rgbColor);
            } catch (IllegalArgumentException e) {
                this.intColor = Color.BLACK;
            }
        }

        return intColor;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getName() {
        return name;
    }

    public String getNormalizedLicensePlate() {
        // Removes runs of whitespace, '|' characters and no-break spaces, then upper-cases with a
        // locale-independent rule, e.g. "1ab 2345" becomes "1AB2345"; null or empty is returned
        // unchanged.
        return TextUtils.isEmpty(licensePlate) ? licensePlate : licensePlate
                .replaceAll("[\\s|\\u00A0]+", "")
                .toUpperCase(Locale.ROOT);
    }

    public boolean isSame(Car car) {
        if (car == null) {
            return false;
        }

        // Colours are compared through getHexColor, so a car that has only an int colour gets its
        // string form first.
        return areValuesSame(name, car.getName()) &&
                areValuesSame(getHexColor(), car.getHexColor()) &&
                areValuesSame(licensePlate, car.getLicensePlate());
    }

    public void setHexColor(String hexColor) {
        // Clears the cached int only when the string actually changes, so getIntColor re-parses
        // the new value.
        if (!areValuesSame(hexColor, this.rgbColor)) {
            this.intColor = null;
        }
        this.rgbColor = hexColor;
    }

    public void setIntColor(Integer intColor) {
        // intColor must not be null because equals is called on it; the hex string is recomputed
        // only for a new value.
        if (!intColor.equals(this.intColor)) {
            rgbColor = convertIntToHexColor(intColor);
        }

        this.intColor = intColor;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(rgbColor);
        dest.writeString(licensePlate);
    }
}
