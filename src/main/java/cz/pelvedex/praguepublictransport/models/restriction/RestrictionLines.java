package cz.pelvedex.praguepublictransport.models.restriction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Model of lines in the restriction.
 */
@Root(name = "lines", strict = false)
public class RestrictionLines implements Parcelable {

    /**
     * Line elements sit directly under lines. If there are none, the list stays null.
     */
    @ElementList(inline = true, required = false)
    private List<Line> lines;

    public static final Parcelable.Creator<RestrictionLines> CREATOR = new Parcelable.Creator<RestrictionLines>() {
        public RestrictionLines createFromParcel(Parcel in) {
            return new RestrictionLines(in);
        }

        public RestrictionLines[] newArray(int size) {
            return new RestrictionLines[size];
        }
    };

    public RestrictionLines() {
    }

    public RestrictionLines(Parcel source) {
        // Mirrors writeTypedList. A null list written out reads back as null, not as an empty
        // list.
        lines = source.createTypedArrayList(Line.CREATOR);
    }

    /**
     * Get all lines that are affected by the restriction.
     * @return List of lines.
     */
    public List<Line> getLines() {
        return lines;
    }

    /**
     * Set all the lines that are affected by the restriction.
     * @param lines List of lines.
     */
    public void setLines(List<Line> lines) {
        // Stores the given list itself, so later changes the caller makes to it also change these
        // lines.
        this.lines = lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(lines);
    }

    /**
     * Model of a line in the restriction.
     *
     * Contains name of the line.
     */
    @Root(name = "line", strict = false)
    public static class Line implements Parcelable {

        /**
         * Line name.
         */
        @Text()
        private String text;

        /**
         * Line is static, so both Simple XML and this creator can build it without an enclosing
         * RestrictionLines.
         */
        public static final Parcelable.Creator<Line> CREATOR = new Parcelable.Creator<Line>() {
            public Line createFromParcel(Parcel in) {
                return new Line(in);
            }

            public Line[] newArray(int size) {
                return new Line[size];
            }
        };

        public Line() {
        }

        public Line(Parcel source) {
            super();
            // A line is parceled as just its name string, matching writeToParcel.
            text = source.readString();
        }

        /**
         * Get line name.
         * @return Line name.
         */
        public String getText() {
            return text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
        }
    }
}
