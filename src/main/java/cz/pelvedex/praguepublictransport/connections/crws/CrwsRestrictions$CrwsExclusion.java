package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;

import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.StringRes;

/**
 * A restriction remark of the exclusion kind, built from '|'-separated remark text or from a
 * parcel.
 */
public class CrwsRestrictions$CrwsExclusion
  extends CrwsRestrictions$CrwsRestriction
{
  public static final ParcelCreator<CrwsRestrictions$CrwsExclusion> CREATOR = new ParcelCreator()
  {
    @Override
    public final CrwsRestrictions$CrwsExclusion createFromParcel(PrimitiveDataInput input)
    {
      return new CrwsRestrictions$CrwsExclusion(input);
    }
    
    @Override
    public final CrwsRestrictions$CrwsExclusion[] newArray(int size)
    {
      return new CrwsRestrictions$CrwsExclusion[size];
    }
  };
  public final boolean beforeSection;
  public final String date;
  public final String exclusionId;
  public final String objectId;
  public final String section;
  
  /**
   * Needs at least six '|' fields. Field 5 holds comma-separated ids: exclusion id, object id,
   * date. With fewer than three, only the first id is kept and the others become empty strings.
   * beforeSection is true only when field 2 is exactly "1".
   */
  public CrwsRestrictions$CrwsExclusion(String text)
  {
    String[] parts = text.split("\\|");
    String[] ids = parts[5].split(",");
    section = parts[1];
    if (ids.length >= 3)
    {
      exclusionId = ids[0];
      objectId = ids[1];
      date = ids[2];
    }
    else
    {
      if (ids.length >= 1) {
        exclusionId = ids[0];
      } else {
        exclusionId = "";
      }
      objectId = "";
      date = "";
    }
    beforeSection = parts[2].equals("1");
  }
  
  /**
   * Reads in the same order save writes.
   */
  public CrwsRestrictions$CrwsExclusion(PrimitiveDataInput input)
  {
    ParcelReader reader = (ParcelReader)input;
    section = reader.readString();
    exclusionId = reader.readString();
    objectId = reader.readString();
    date = reader.readString();
    beforeSection = reader.readBoolean();
  }
  
  @Override
  public final String describe(Context context)
  {
    return context.getString(beforeSection ? StringRes.crws_exclusion_before_in_section : StringRes.crws_exclusion_in_section) + " " + section;
  }
  
  @Override
  public final String getUrl()
  {
    // The "CD:" link also carries object id and date, which are empty when field 5 had fewer than
    // three ids.
    if (exclusionId.startsWith("CD:")) {
      return "http://m.cd.cz/aktualne/vyluka.html?id=" + exclusionId.substring(3) + "&ido=" + objectId + "&datum=" + date;
    }
    if (exclusionId.startsWith("PID:")) {
      return "https://pid.cz/mimoradnost/?id=" + exclusionId.substring(4) + "&plain";
    }
    return null;
  }
  
  @Override
  public final boolean isException()
  {
    return false;
  }
  
  /**
   * Field order must match the parcel constructor.
   */
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    ParcelWriter parcelWriter = (ParcelWriter)writer;
    parcelWriter.writeString(section);
    parcelWriter.writeString(exclusionId);
    parcelWriter.writeString(objectId);
    parcelWriter.writeString(date);
    parcelWriter.writeBoolean(beforeSection);
  }
}
