/*
 * Carries a bottom error dialog's icon, three text resource ids and buttons across a Parcel.
 * writeToParcel writes the four ints and then the button list, and CREATOR reads them back in that
 * order, rebuilding each button through ButtonParams.CREATOR. The four-int constructor puts 0 in
 * drawableResId, so callers that pass no icon get the default one.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What BasicErrorBottomDialog shows: an icon (0 gives the warning icon), three texts and its buttons.
 */
public final class BasicErrorBottomDialogParams implements Parcelable {
    public final int drawableResId;
    public final int priceRes;
    public final int subtitleRes;
    public final int titleRes;
    public final List<ButtonParams> buttons;

    /**
     * Arguments keep the field order price, subtitle, title; because all three are plain ints,
     * swapping two of them still compiles but shows the wrong texts.
     */
    public BasicErrorBottomDialogParams(int priceRes, int subtitleRes, int titleRes, List<ButtonParams> buttons) {
        this(0, priceRes, subtitleRes, titleRes, buttons);
    }

    public BasicErrorBottomDialogParams(int drawableResId, int priceRes, int subtitleRes, int titleRes, List<ButtonParams> buttons) {
        this.drawableResId = drawableResId;
        this.priceRes = priceRes;
        this.subtitleRes = subtitleRes;
        this.titleRes = titleRes;
        this.buttons = buttons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawableResId);
        dest.writeInt(priceRes);
        dest.writeInt(subtitleRes);
        dest.writeInt(titleRes);
        // The list goes after the ints, so createFromParcel must read it last; each element is
        // written by its own ButtonParams.writeToParcel.
        dest.writeTypedList(buttons);
    }

    public static final Creator<BasicErrorBottomDialogParams> CREATOR = new Creator<BasicErrorBottomDialogParams>() {
        @Override
        public BasicErrorBottomDialogParams createFromParcel(Parcel in) {
            // Reads the ints in the exact order writeToParcel wrote them; a mismatch would not
            // fail, it would only move texts to other places in the dialog.
            int drawable = in.readInt(), price = in.readInt(), subtitle = in.readInt(), title = in.readInt();
            // readTypedList fills a caller-supplied list, so a fresh ArrayList is made here and
            // handed to the new params.
            ArrayList<ButtonParams> buttons = new ArrayList<>();
            in.readTypedList(buttons, ButtonParams.CREATOR);
            return new BasicErrorBottomDialogParams(drawable, price, subtitle, title, buttons);
        }

        @Override
        public BasicErrorBottomDialogParams[] newArray(int size) {
            return new BasicErrorBottomDialogParams[size];
        }
    };

    /** One button: the action reported on a tap, its text and its style. */
    public static final class ButtonParams implements Parcelable {
        public final int action;
        public final int contentRes;
        public final int backgroundRes;

        public ButtonParams(int action, int contentRes, int backgroundRes) {
            this.action = action;
            this.contentRes = contentRes;
            this.backgroundRes = backgroundRes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(action);
            dest.writeInt(contentRes);
            dest.writeInt(backgroundRes);
        }

        public static final Creator<ButtonParams> CREATOR = new Creator<ButtonParams>() {
            @Override
            public ButtonParams createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the three reads land in action,
                // contentRes and backgroundRes, matching the write order.
                return new ButtonParams(in.readInt(), in.readInt(), in.readInt());
            }

            @Override
            public ButtonParams[] newArray(int size) {
                return new ButtonParams[size];
            }
        };
    }
}
