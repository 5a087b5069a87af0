package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Mutable holder for a name with two flags and two doubles. CREATOR fills the public fields
 * directly, and equals and hashCode read them live. Changing a field while the object sits in a
 * hash set or map key breaks lookups.
 */
public class CrwsPlaces$CrwsObjectName extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsPlaces$CrwsObjectName> CREATOR =
            new ParcelCreator<CrwsPlaces$CrwsObjectName>() {
                @Override
                public final CrwsPlaces$CrwsObjectName fromReader(
                        PrimitiveDataInput input) {
                    // Field sequence: name, firstFlag, firstValue, secondValue, secondFlag. save
                    // writes the same sequence.
                    CrwsPlaces$CrwsObjectName name =
                            new CrwsPlaces$CrwsObjectName();
                    name.name =
                            ((ParcelReader) input)
                                    .readString();
                    name.firstFlag = input.readBoolean();
                    name.firstValue = input.readDouble();
                    name.secondValue = input.readDouble();
                    name.secondFlag = input.readBoolean();
                    return name;
                }

                @Override
                public final CrwsPlaces$CrwsObjectName[] newArray(int size) {
                    return new CrwsPlaces$CrwsObjectName[size];
                }
            };
    public String name;
    public boolean firstFlag;
    public double firstValue;
    public double secondValue;
    public boolean secondFlag;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if ((other != null) && (getClass() == other.getClass())) {
            other = (CrwsPlaces$CrwsObjectName) other;
            if (this.firstFlag != ((CrwsPlaces$CrwsObjectName) other).firstFlag) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // agrees with the doubleToLongBits hashing below.
            if (Double.compare(((CrwsPlaces$CrwsObjectName) other).firstValue, this.firstValue) != 0) {
                return false;
            }
            if (Double.compare(((CrwsPlaces$CrwsObjectName) other).secondValue, this.secondValue) != 0) {
                return false;
            }
            if (this.secondFlag != ((CrwsPlaces$CrwsObjectName) other).secondFlag) {
                return false;
            }
            // A null name equals only another null name.
            if (this.name != null) {
                return this.name.equals(((CrwsPlaces$CrwsObjectName) other).name);
            }
            return ((CrwsPlaces$CrwsObjectName) other).name == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result;
        int firstFlagHash;
        int secondFlagHash;
        if (this.name != null) {
            result = this.name.hashCode();
        } else {
            result = 0;
        }
        if (this.firstFlag) {
            firstFlagHash = 1;
        } else {
            firstFlagHash = 0;
        }
        long bits = Double.doubleToLongBits(this.firstValue);
        // Each double's 64 bits are folded by xor-ing the high half into the low half. Fields are
        // combined with multiplier 31. With a null name, false flags and both values 0.0, the hash
        // is 0.
        result = (result * 31 + firstFlagHash) * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.secondValue);
        int secondValueHash = (int) (bits ^ bits >>> 32);
        if (this.secondFlag) {
            secondFlagHash = 1;
        } else {
            secondFlagHash = 0;
        }
        return (result * 31 + secondValueHash) * 31 + secondFlagHash;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BarcodeEncoder) output).writeString(this.name);
        output.writeBoolean(this.firstFlag);
        output.writeDouble(this.firstValue);
        output.writeDouble(this.secondValue);
        output.writeBoolean(this.secondFlag);
    }

    static {
        CrwsPlaces$CrwsObjectName name = new CrwsPlaces$CrwsObjectName();
        name.name = "";
        name.firstFlag = true;
        name.firstValue = 0.0D;
        name.secondValue = 0.0D;
        name.secondFlag = true;
    }
}
