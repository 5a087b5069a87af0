/*
 * IptRoute holds one journey option: the fields marked for Gson map to JSON keys, and the public
 * fields carry place, ticket and display state kept by the app. It moves between Android
 * components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Departure and arrival times are derived on first use by
 * findBoundaryTime and cached in public fields, and getDuration builds on them, falling back to
 * stats. decodeCompressedPayload turns the stored Base64 text back into a UTF-8 string by
 * gunzipping it.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import kotlin.io.ByteStreamsKt;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PassZones;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

import unnamed.AppLogger;
import unnamed.IptMapUtils;

public class IptRoute extends ListItem  implements Parcelable,Cloneable {

  @Expose
  @SerializedName("id")
  private String routeId;

  @Expose
  @SerializedName("isFeasible")
  private boolean feasible;

  @Expose
  @SerializedName("start")
  private IptLocation startLocation;

  @Expose
  @SerializedName("end")
  private IptLocation endLocation;

  @Expose
  @SerializedName("stats")
  private IptStats stats;

  @Expose
  @SerializedName("ptInterchanges")
  private int ptInterchangeCount;

  @Expose
  @SerializedName("segments")
  private List<IptRouteSegment> segments;

  public boolean wheelchairAccessible = false;
  public boolean bikeFriendly = false;
  public Date departureTime; //first boarding time out of all "RIDE" or "DROPOFF" segments
  public Date arrivalTime; //last alighting time out of all "RIDE" or "DROPOFF" segments
  public PlaceObject originPlace;
  public PlaceObject destinationPlace;
  public List<PassZones> passZones;
  public Date dateTime;
  public boolean isVisible = true;
  public boolean isExpanded = false;
  public String compressedPayload; // Base64-encoded GZIP payload
  public String label;
  public String displayName;

  public RecommendedProducts recommendedProducts;
  public Ticket ticket;

  /**
   * Reads fields in the same sequence writeToParcel writes them, so adding or reordering a field
   * means changing both methods in step. Dates come back as null when the stored long is -1.
   */
  public IptRoute(Parcel in) {
    routeId = in.readString();
    feasible = in.readByte() != 0;
    startLocation = in.readParcelable(IptLocation.class.getClassLoader());
    endLocation = in.readParcelable(IptLocation.class.getClassLoader());
    stats = in.readParcelable(IptStats.class.getClassLoader());
    ptInterchangeCount = in.readInt();
    // A list written as null comes back as null here, not as an empty list.
    segments = in.createTypedArrayList(IptRouteSegment.CREATOR);
    wheelchairAccessible = in.readByte() != 0;
    bikeFriendly = in.readByte() != 0;
    originPlace = in.readParcelable(PlaceObject.class.getClassLoader());
    destinationPlace = in.readParcelable(PlaceObject.class.getClassLoader());
    passZones = in.createTypedArrayList(PassZones.CREATOR);
    long tmpDateTime = in.readLong();
    dateTime = tmpDateTime == -1 ? null : new Date(tmpDateTime);
    compressedPayload = in.readString();
    label = in.readString();
    recommendedProducts = in.readParcelable(RecommendedProducts.class.getClassLoader());
    ticket = in.readParcelable(Ticket.class.getClassLoader());
    displayName = in.readString();
    isVisible = in.readByte() != 0;
    isExpanded = in.readByte() != 0;
    long tmpDepartureTime = in.readLong();
    departureTime = tmpDepartureTime == -1 ? null : new Date(tmpDepartureTime);
    long tmpArrivalTime = in.readLong();
    arrivalTime = tmpArrivalTime == -1 ? null : new Date(tmpArrivalTime);
  }

  // Shallow copy
  @Override
  public final Object clone() throws CloneNotSupportedException {
    // The class implements Cloneable, so super.clone() cannot throw here. The checked exception is
    // turned into an AssertionError only to satisfy the compiler.
    try {
      return (IptRoute) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError();
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public IptRoute() {
  }

  /**
   * Returns seconds, or null when neither times nor stats are available. Calling the two getters
   * also fills the cached departureTime and arrivalTime fields as a side effect.
   */
  public final Long getDuration() {
    final Long durationSeconds = IptMapUtils.getDurationSeconds(getDepartureTime(), getArrivalTime());

    if (durationSeconds != null) {
      return durationSeconds;
    }

    // Fallback for routes missing departureTime/arrivalTime
    if (stats != null) {
      // Used only when IptMapUtils yields null, for example when the route has no RIDE or DROPOFF
      // segment to take times from.
      return (long) stats.getDurationSeconds();
    }

    return null;
  }

  public final String getId() {
    return routeId;
  }

  public final IptLocation getEndLocation() {
    return endLocation;
  }

  public final Date getArrivalTime() {
    // Only a non-null result stays cached, so a route with no matching segment rescans its
    // segments on every call.
    if (arrivalTime == null) {
      arrivalTime = findBoundaryTime(true);
    }
    return arrivalTime;
  }

  // Time of the first (or, if last, the final) "RIDE" or "DROPOFF" segment
  public final Date findBoundaryTime(boolean last) {
    if (segments == null || segments.isEmpty()) {
      return null;
    }
    // Scans a copy so that reversing it leaves the route's own segment order untouched. For
    // segments [WALK, RIDE a, WALK, RIDE b, WALK], last=false returns the start of RIDE a, and
    // last=true scans the reversed copy, meets RIDE b first and returns its end.
    List<IptRouteSegment> toScan = new ArrayList<>(segments);
    if (last) {
      Collections.reverse(toScan);
    }
    IptRouteSegment result = null;
    for (IptRouteSegment segment : toScan) {
      if ("RIDE".equals(segment.getSegmentType()) || "DROPOFF".equals(segment.getSegmentType())) {
        result = segment;
        break;
      }
    }
    if (result != null) {
      if (last) {
        return result.getEndDateTimeForView();
      } else {
        return result.getStartDateTimeForView();
      }
    }
    return null;
  }

  public final String decodeCompressedPayload() {
    // Null or empty input is returned as it is, so callers get null for null and "" for "".
    if (TextUtils.isEmpty(compressedPayload)) {
      return compressedPayload;
    }
    if (compressedPayload == null || compressedPayload.length() == 0) {
      return null;
    }

    try {
      final Charset charset = Charset.forName("UTF-8");
      byte[] bytes = compressedPayload.getBytes(charset);
      // No line breaks are expected in the encoded text.
      bytes = Base64.decode(bytes, Base64.NO_WRAP);

      try (InputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
      // Sizes the buffer to at least 8192 bytes. The copy below moves the data in chunks of the
      // same size until the stream ends.
      final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
      ByteStreamsKt.copyTo(inputStream, arrayOutputStream, 8192);

      final byte[] byteArray = arrayOutputStream.toByteArray();
      return new String(byteArray, charset);
      }
    } catch (IOException e) {
      AppLogger.LOGGER.d(e);
      return null;
    }
  }

  public final List<IptRouteSegment> getSegments() {
    return segments;
  }

  public final IptLocation getStartLocation() {
    return startLocation;
  }

  public final Date getDepartureTime() {
    if (departureTime == null) {
      departureTime = findBoundaryTime(false);
    }
    return departureTime;
  }

  public final IptStats getStats() {
    return stats;
  }

  public final int getPtInterchangeCount() {
    return ptInterchangeCount;
  }

  public final boolean isFeasible() {
    return feasible;
  }

  /**
   * Replaces the list reference. A departureTime or arrivalTime that was already cached keeps its
   * old value and is not derived again from the new segments.
   */
  public final void setSegments(ArrayList<IptRouteSegment> segments) {
    this.segments = segments;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The order here is the wire format the Parcel constructor expects.
    dest.writeString(routeId);
    dest.writeByte((byte) (feasible ? 1 : 0));
    dest.writeParcelable(startLocation, flags);
    dest.writeParcelable(endLocation, flags);
    dest.writeParcelable(stats, flags);
    dest.writeInt(ptInterchangeCount);
    dest.writeTypedList(segments);
    dest.writeByte((byte) (wheelchairAccessible ? 1 : 0));
    dest.writeByte((byte) (bikeFriendly ? 1 : 0));
    dest.writeParcelable(originPlace, flags);
    dest.writeParcelable(destinationPlace, flags);
    dest.writeTypedList(passZones);
    // -1 stands for a null date. The constructor maps -1 back to null.
    dest.writeLong(dateTime != null ? dateTime.getTime() : -1);
    dest.writeString(compressedPayload);
    dest.writeString(label);
    dest.writeParcelable(recommendedProducts, flags);
    dest.writeParcelable(ticket, flags);
    dest.writeString(displayName);
    dest.writeByte((byte) (isVisible ? 1 : 0));
    dest.writeByte((byte) (isExpanded ? 1 : 0));
    // Writes the cached fields directly rather than through the getters. A time that has not been
    // derived yet is sent as -1, and the receiving copy derives it from its segments on first use.
    dest.writeLong(departureTime != null ? departureTime.getTime() : -1);
    dest.writeLong(arrivalTime != null ? arrivalTime.getTime() : -1);
  }

  /**
   * Android uses this to rebuild routes, and arrays of routes, from a Parcel by delegating to the
   * Parcel constructor.
   */
  public static final Creator<IptRoute> CREATOR = new Creator<IptRoute>() {
    @Override
    public IptRoute createFromParcel(Parcel in) {
      return new IptRoute(in);
    }

    @Override
    public IptRoute[] newArray(int size) {
      return new IptRoute[size];
    }
  };
}
