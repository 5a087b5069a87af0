package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * One train entry of a delay response. It can be built from JSON or from a stream. The stream
 * layout is the field sequence in save, and the reading constructor must follow it field for
 * field.
 */
public class CrwsDelay$CrwsTrainPositionCore extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsDelay$CrwsTrainPositionCore> CREATOR =
            new ParcelCreator<CrwsDelay$CrwsTrainPositionCore>() {
                @Override
                public final CrwsDelay$CrwsTrainPositionCore fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay$CrwsTrainPositionCore(input);
                }

                @Override
                public final CrwsDelay$CrwsTrainPositionCore[] newArray(int size) {
                    return new CrwsDelay$CrwsTrainPositionCore[size];
                }
            };
    public final String actualArr;
    public final String actualDep;
    public final String category;
    public final String comment;
    public final String confirmedDelay;
    public final String delay;
    public final boolean diversion;
    public final String direction;
    public final int directionKey;
    public final String desc;
    public final boolean notAnnounced;
    public final boolean extra;
    public final LocPoint location;
    public final String name;
    public final String number;
    public final String position;
    public final int positionKey;
    public final String regularArr;
    public final String regularDep;
    public final String requested;

    public CrwsDelay$CrwsTrainPositionCore(JSONObject jsonObject) throws JSONException {
        this.requested = ArraySearch.optString(jsonObject, "requested");
        this.number = ArraySearch.optString(jsonObject, "number");
        this.category = ArraySearch.optString(jsonObject, "category");
        this.name = ArraySearch.optString(jsonObject, "name");
        // When keys are missing, optBoolean yields false and optInt yields 0, so absent flags and
        // keys look the same as explicit false or 0.
        this.diversion = jsonObject.optBoolean("diversion");
        // The JSON key for notAnnounced is "nad".
        this.notAnnounced = jsonObject.optBoolean("nad");
        this.extra = jsonObject.optBoolean("extra");
        this.direction = ArraySearch.optString(jsonObject, "direction");
        this.directionKey = jsonObject.optInt("directionKey");
        this.position = ArraySearch.optString(jsonObject, "position");
        this.positionKey = jsonObject.optInt("positionKey");
        this.regularArr = ArraySearch.optString(jsonObject, "regularArr");
        this.actualArr = ArraySearch.optString(jsonObject, "actualArr");
        this.regularDep = ArraySearch.optString(jsonObject, "regularDep");
        this.actualDep = ArraySearch.optString(jsonObject, "actualDep");
        this.delay = ArraySearch.optString(jsonObject, "delay");
        this.confirmedDelay = ArraySearch.optString(jsonObject, "confirmedDelay");
        this.comment = ArraySearch.optString(jsonObject, "comment");
        // Missing coordinates default to 0.0. location is therefore never null when built from
        // JSON, but an absent position becomes the point (0.0, 0.0).
        double coorX = jsonObject.optDouble("coorX", 0.0D);
        double coorY = jsonObject.optDouble("coorY", 0.0D);
        this.location = new LocPoint(coorX, coorY);
        this.desc = ArraySearch.optString(jsonObject, "desc");
    }

    /**
     * The read sequence must stay identical to save. Inserting or reordering one field shifts
     * every later value.
     */
    public CrwsDelay$CrwsTrainPositionCore(PrimitiveDataInput dataInput) {
        this.requested = ((ParcelReader) dataInput).readString();
        this.number = ((ParcelReader) dataInput).readString();
        this.category = ((ParcelReader) dataInput).readString();
        this.name = ((ParcelReader) dataInput).readString();
        this.diversion = ((ParcelReader) dataInput).readBoolean();
        this.notAnnounced = ((ParcelReader) dataInput).readBoolean();
        this.extra = ((ParcelReader) dataInput).readBoolean();
        this.direction = ((ParcelReader) dataInput).readString();
        this.directionKey = ((ParcelReader) dataInput).readInt();
        this.position = ((ParcelReader) dataInput).readString();
        this.positionKey = ((ParcelReader) dataInput).readInt();
        this.regularArr = ((ParcelReader) dataInput).readString();
        this.actualArr = ((ParcelReader) dataInput).readString();
        this.regularDep = ((ParcelReader) dataInput).readString();
        this.actualDep = ((ParcelReader) dataInput).readString();
        this.delay = ((ParcelReader) dataInput).readString();
        this.confirmedDelay = ((ParcelReader) dataInput).readString();
        this.comment = ((ParcelReader) dataInput).readString();
        this.location = (LocPoint) LocPoint.CREATOR
                .fromReader((ParcelReader) dataInput);
        this.desc = ((ParcelReader) dataInput).readString();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BarcodeEncoder) output).writeString(this.requested);
        ((BarcodeEncoder) output).writeString(this.number);
        ((BarcodeEncoder) output).writeString(this.category);
        ((BarcodeEncoder) output).writeString(this.name);
        ((BarcodeEncoder) output).writeBoolean(this.diversion);
        ((BarcodeEncoder) output).writeBoolean(this.notAnnounced);
        ((BarcodeEncoder) output).writeBoolean(this.extra);
        ((BarcodeEncoder) output).writeString(this.direction);
        // The int keys are written with write and read back with readInt. Both sides must keep
        // using matching widths.
        output.write(this.directionKey);
        ((BarcodeEncoder) output).writeString(this.position);
        output.write(this.positionKey);
        ((BarcodeEncoder) output).writeString(this.regularArr);
        ((BarcodeEncoder) output).writeString(this.actualArr);
        ((BarcodeEncoder) output).writeString(this.regularDep);
        ((BarcodeEncoder) output).writeString(this.actualDep);
        ((BarcodeEncoder) output).writeString(this.delay);
        ((BarcodeEncoder) output).writeString(this.confirmedDelay);
        ((BarcodeEncoder) output).writeString(this.comment);
        // location is written inline with no presence flag, so it must be non-null here. desc
        // comes after it on both sides.
        this.location.save((BarcodeEncoder) output, flags);
        ((BarcodeEncoder) output).writeString(this.desc);
    }
}
