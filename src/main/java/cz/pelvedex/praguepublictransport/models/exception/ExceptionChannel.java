/*
 * The RSS channel element, which collects its item children as Exception objects. Other channel
 * children are ignored because strict is false. The list travels through a Parcel with the untyped
 * writeList and readList pair, not typed lists.
 */
package cz.pelvedex.praguepublictransport.models.exception;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict = false)
public class ExceptionChannel implements Parcelable {

    /**
     * inline = true means the item elements sit directly under the channel with no wrapper
     * element. Because required is false, a channel with no items parses and leaves the list null.
     */
    @ElementList(required = false, inline = true)
    private List<Exception> exceptions;

    public ExceptionChannel() {
    }

    public ExceptionChannel(Parcel in) {
        // The list is created before reading, so after unparcelling getExceptions returns a list
        // instead of null.
        exceptions = new ArrayList<>();
        // The class loader lets readList find Exception and rebuild each element through its
        // CREATOR.
        in.readList(exceptions, Exception.class.getClassLoader());
    }

    public static final Creator<ExceptionChannel> CREATOR = new Creator<ExceptionChannel>() {
        @Override
        public ExceptionChannel createFromParcel(Parcel in) {
            return new ExceptionChannel(in);
        }

        @Override
        public ExceptionChannel[] newArray(int size) {
            return new ExceptionChannel[size];
        }
    };

    public List<Exception> getExceptions() {
        return exceptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element along with its class name, which readList relies on to
        // rebuild the elements.
        dest.writeList(exceptions);
    }
}
