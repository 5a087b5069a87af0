/*
 * Holds one fare product: its price, VAT rate, availability dates, validity, zone and exclusion
 * rules, plus the trip choices from, to and chosenZones. An instance comes from the full
 * constructor, from a Parcel, or empty and filled by setters, and DbProduct(Parcel) and
 * writeToParcel must list the fields in the same order. The three createJson methods read the
 * current fields to build Gson request bodies for activation, purchase and capping, and add each
 * optional key only when its source is non-null. Products sort by numeric id.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.Objects;

import java.util.Date;

import unnamed.TicketUtils;

@SuppressWarnings("unused")
public class DbProduct extends ListItem implements Parcelable, Comparable<DbProduct> {

    /**
     * Category names the type field may hold; type is stored as any string, and nothing in this
     * class checks it against these values.
     */
    public static final String TYPE_ADULT = "adult";
    public static final String TYPE_JUNIOR = "junior";
    public static final String TYPE_CHILD = "child";
    public static final String TYPE_PUPIL = "pupil";
    public static final String TYPE_STUDENT = "student";
    public static final String TYPE_SENIOR = "senior";
    public static final String TYPE_DISABLED = "disabled";
    public static final String TYPE_DISABLED_GUIDE = "disabledguide";
    public static final String TYPE_REDUCED = "reduced";
    public static final String TYPE_BIKE = "bike";
    public static final String TYPE_DOG = "dog";
    public static final String TYPE_BAG = "bag";
    public static final String TYPE_ANIMAL = "animal";
    public static final String TYPE_CABLE = "cable";
    public static final String TYPE_DISTRESS = "distress";
    public static final String TYPE_GROUP_3 = "group_3";
    public static final String TYPE_GROUP_6 = "group_6";
    public static final String TYPE_EMPLOYEE = "employee";
    public static final String TYPE_OTHER = "other";

    /**
     * Integer codes for pricing; pricingType is stored as a plain int.
     */
    public static final int PRICING_STANDARD = 1;
    public static final int PRICING_CAPPING = 2;
    public static final int PRICING_CONGRESS = 3;

    /**
     * Integer codes named for when validity begins, kept as plain constants.
     */
    public static final int FROM_ACTIVATION = 1;
    public static final int FROM_NEXT_MIDNIGHT = 2;

    private int id;
    /**
     * Boxed so it can be null; it is parcelled with writeValue and readValue, which carry null
     * where writeInt could not.
     */
    private Integer cptp;
    private String name;
    private String type;
    private double price;
    private int vatRate;
    private Date availableSince;
    private Date availableUntil;
    private int validDuration;
    private String validZones;
    private String excludedZones;
    /**
     * Nullable for the same reason as cptp and parcelled the same way.
     */
    private Integer validZoneCount;
    private boolean zoneActivationRequired;
    /**
     * from, to and chosenZones are not set by the full constructor. They stay null until set
     * through setters or read from a Parcel, and the JSON builders skip them while they are null.
     */
    private String from;
    private String to;
    private String chosenZones;
    private boolean excludesTrains;
    private boolean isCapAble;
    private String excludesStations;
    private int pricingType;
    private int durationType;
    private String excludesDistricts;

    /**
     * The invalidZones argument is stored in excludedZones; from, to and chosenZones remain null.
     */
    public DbProduct(final int id, final Integer cptp, final String name, final String type, final double price,
                     final int vatRate, final Date availableSince, final Date availableUntil, final int validDuration,
                     final String validZones, final String invalidZones, final Integer validZoneCount,
                     final boolean zoneActivationRequired, final boolean excludesTrains,
                     final String excludesStations, final boolean isCapAble, final int pricingType,
                     final int durationType, final String excludesDistricts) {
        this.id = id;
        this.cptp = cptp;
        this.name = name;
        this.type = type;
        this.price = price;
        this.vatRate = vatRate;
        this.availableSince = availableSince;
        this.availableUntil = availableUntil;
        this.validDuration = validDuration;
        this.validZones = validZones;
        this.excludedZones = invalidZones;
        this.validZoneCount = validZoneCount;
        this.zoneActivationRequired = zoneActivationRequired;
        this.excludesTrains = excludesTrains;
        this.excludesStations = excludesStations;
        this.isCapAble = isCapAble;
        this.pricingType = pricingType;
        this.durationType = durationType;
        this.excludesDistricts = excludesDistricts;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side shifts
     * every later value; for example, reading price as an int would misalign every field after it.
     */
    public DbProduct(final Parcel in) {
        id = in.readInt();
        // Returns a boxed Integer or null, mirroring writeValue on the writing side.
        cptp = (Integer) in.readValue(Integer.class.getClassLoader());
        String string = in.readString();
        // name and type must be non-null: a null string in the parcel makes requireNonNull throw
        // NullPointerException, and the product is not created.
        Objects.requireNonNull(string);
        name = string;
        string = in.readString();
        Objects.requireNonNull(string);
        type = string;
        price = in.readDouble();
        vatRate = in.readInt();
        // Each date is rebuilt as a new Date from the stored epoch milliseconds.
        availableSince = new Date(in.readLong());
        availableUntil = new Date(in.readLong());
        validDuration = in.readInt();
        validZones = in.readString();
        excludedZones = in.readString();
        validZoneCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Booleans take one byte each; any non-zero byte reads as true.
        zoneActivationRequired = in.readByte() != 0;
        from = in.readString();
        to = in.readString();
        chosenZones = in.readString();
        excludesTrains = in.readByte() != 0;
        excludesStations = in.readString();
        isCapAble = in.readByte() != 0;
        pricingType = in.readInt();
        durationType = in.readInt();
        excludesDistricts = in.readString();
    }

    /**
     * Leaves every field at its default, null, 0 or false, for callers to fill with setters.
     */
    public DbProduct() {

    }

    /**
     * Lets Android rebuild DbProduct instances and arrays from a Parcel.
     */
    public static final Creator<DbProduct> CREATOR = new Creator<DbProduct>() {
        @Override
        public DbProduct createFromParcel(final Parcel in) {
            return new DbProduct(in);
        }

        @Override
        public DbProduct[] newArray(final int size) {
            return new DbProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the layout that DbProduct(Parcel) reads back.
        dest.writeInt(id);
        dest.writeValue(cptp);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeDouble(price);
        dest.writeInt(vatRate);
        // availableSince and availableUntil must be non-null here, since getTime is called on
        // both. The millisecond values are what the reader turns back into dates.
        dest.writeLong(availableSince.getTime());
        dest.writeLong(availableUntil.getTime());
        dest.writeInt(validDuration);
        dest.writeString(validZones);
        dest.writeString(excludedZones);
        dest.writeValue(validZoneCount);
        // Booleans are written as byte 1 or 0.
        dest.writeByte(zoneActivationRequired ? (byte) 1 : 0);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chosenZones);
        dest.writeByte(excludesTrains ? (byte) 1 : 0);
        dest.writeString(excludesStations);
        dest.writeByte(isCapAble ? (byte) 1 : 0);
        dest.writeInt(pricingType);
        dest.writeInt(durationType);
        dest.writeString(excludesDistricts);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getCptp() {
        return cptp;
    }

    public void setCptp(Integer cptp) {
        this.cptp = cptp;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getVatRate() {
        return vatRate;
    }

    public void setVatRate(int vatRate) {
        this.vatRate = vatRate;
    }

    public Date getAvailableSince() {
        return availableSince;
    }

    public void setAvailableSince(Date availableSince) {
        this.availableSince = availableSince;
    }

    public Date getAvailableUntil() {
        return availableUntil;
    }

    public void setAvailableUntil(Date availableUntil) {
        this.availableUntil = availableUntil;
    }

    public int getValidDuration() {
        return validDuration;
    }

    public void setValidDuration(int validDuration) {
        this.validDuration = validDuration;
    }

    public String getValidZones() {
        return validZones;
    }

    public void setValidZones(String validZones) {
        this.validZones = validZones;
    }

    public String getExcludedZones() {
        return excludedZones;
    }

    public void setExcludedZones(String excludedZones) {
        this.excludedZones = excludedZones;
    }

    public Integer getValidZoneCount() {
        return validZoneCount;
    }

    public void setValidZoneCount(Integer validZoneCount) {
        this.validZoneCount = validZoneCount;
    }

    public boolean isZoneActivationRequired() {
        return zoneActivationRequired;
    }

    public void setZoneActivationRequired(boolean zoneActivationRequired) {
        this.zoneActivationRequired = zoneActivationRequired;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getChosenZones() {
        return chosenZones;
    }

    public void setChosenZones(String chosenZones) {
        this.chosenZones = chosenZones;
    }

    public boolean excludesTrains() {
        return excludesTrains;
    }

    public void setExcludesTrains(final boolean excludesTrains) {
        this.excludesTrains = excludesTrains;
    }

    public boolean getIsCapAble() {
        return isCapAble;
    }

    public void setIsCapAble(final boolean isCapAble) {
        this.isCapAble = isCapAble;
    }

    public String getExcludesStations() {
        return excludesStations;
    }

    public void setExcludesStations(final String excludesStations) {
        this.excludesStations = excludesStations;
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(final int pricingType) {
        this.pricingType = pricingType;
    }

    public int getDurationType() {
        return durationType;
    }

    public void setDurationType(final int durationType) {
        this.durationType = durationType;
    }

    public String getExcludesDistricts() {
        return excludesDistricts;
    }

    public void setExcludesDistricts(final String excludesDistricts) {
        this.excludesDistricts = excludesDistricts;
    }

    @Override
    public String toString() {
        // Debug text covering most fields; cptp, excludesTrains, excludesStations, durationType
        // and excludesDistricts are not included.
        return "Product{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", price=" + price +
                ", vatRate=" + vatRate +
                ", availableSince=" + availableSince +
                ", availableUntil=" + availableUntil +
                ", validDuration=" + validDuration +
                ", validZones='" + validZones + '\'' +
                ", invalidZones='" + excludedZones + '\'' +
                ", validZoneCount=" + validZoneCount +
                ", zoneActivationRequired=" + zoneActivationRequired +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", chosenZones='" + chosenZones + '\'' +
                ", isCapAble='" + isCapAble + '\'' +
                ", pricingType='" + pricingType + '\'' +
                '}';
    }

    /**
     * Creates json object for activation method of produkt
     * @param validSince date to activate from
     * @param useCapping boolean if its part of capped tickets
     * @return Json object
     */
    public JsonObject createJsonForActivation(final String validSince, final boolean useCapping) {
        // Builds the activation body from the trip fields and the arguments. Each call makes a
        // fresh object, so nothing is shared between calls.
        final JsonObject object = new JsonObject();

        // Trip keys appear only when set. Example: from "A", to "B", chosenZones and validSince
        // null, and useCapping true give {"from":"A","to":"B","useCapping":true}.
        if (from != null) {
            object.addProperty("from", from);
        }

        if (to != null) {
            object.addProperty("to", to);
        }

        if (chosenZones != null) {
            // zones carries the string returned by TicketUtils.normalizeZoneString for
            // chosenZones, not chosenZones itself; createJsonForCapping makes the same call.
            object.addProperty("zones", TicketUtils.normalizeZoneString(chosenZones));
        }

        if (validSince != null) {
            object.addProperty("validSince", validSince);
        }

        // useCapping is always present, even when false.
        object.addProperty("useCapping", useCapping);

        return object;
    }

    /**
     * Creates json object for buy method of product
     * @param couponCode coupon code
     * @param amount amount to purchase
     * @param activate if product should be activated
     * @param paymentMethod payment method string
     * @param activation activation if product should be activated instantly
     * @param cappingProductId capping product id
     * @return Json object
     */
    public JsonObject createJsonForBuy(final String couponCode, final int amount, final boolean activate,
                                       final String paymentMethod, final Activation activation,
                                       final Integer cappingProductId) {
        // Builds the purchase body; each call makes a fresh object.
        final JsonObject object = new JsonObject();

        if (couponCode != null) {
            object.addProperty("couponCode", couponCode);
        }

        // productId, amount and activate are always sent. Example: id 42, amount 2, activate true
        // and every nullable argument null give {"productId":42,"amount":2,"activate":true}.
        object.addProperty("productId", id);

        object.addProperty("amount", amount);

        object.addProperty("activate", activate);

        if (paymentMethod != null) {
            object.addProperty("paymentMethod", paymentMethod);
        }

        if (activation != null) {
            // The activation data is nested as its own object from Activation.createJson rather
            // than merged into this body's keys.
            object.add("activation", activation.createJson());
        }

        // A null boxed id leaves the key out rather than sending null.
        if (cappingProductId != null) {
            object.addProperty("cappingProductId", cappingProductId);
        }

        return object;
    }

    /**
     * Creates json object for capping activation
     * @param validSince validSince valid since string
     * @return json object
     */
    public JsonObject createJsonForCapping(final String validSince) {
        // Capping body with only validSince and zones. When both validSince and chosenZones are
        // null, the result is an empty object {}.
        final JsonObject object = new JsonObject();

        if (validSince != null) {
            object.addProperty("validSince", validSince);
        }

        if (chosenZones != null) {
            object.addProperty("zones", TicketUtils.normalizeZoneString(chosenZones));
        }

        return object;
    }

    @Override
    public int compareTo(final DbProduct o) {
        // Orders ascending by id, comparing instead of subtracting. Example: ids 3 and 7 give -1,
        // and 7 and 3 give 1; equal ids give 0 even when other fields differ.
        if (getId() > o.getId()) {
            return 1;
        } else if (getId() < o.getId()) {
            return -1;
        } else {
            return 0;
        }
    }
}
