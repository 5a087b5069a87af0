package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;

import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.StringRes;

/**
 * A restriction remark of the exception kind, built from '|'-separated remark text or from a
 * parcel.
 */
public class CrwsRestrictions$CrwsException
  extends CrwsRestrictions$CrwsRestriction
{
  public static final ParcelCreator<CrwsRestrictions$CrwsException> CREATOR = new ParcelCreator()
  {
    @Override
    public final CrwsRestrictions$CrwsException createFromParcel(PrimitiveDataInput input)
    {
      return new CrwsRestrictions$CrwsException(input);
    }
    
    @Override
    public final CrwsRestrictions$CrwsException[] newArray(int size)
    {
      return new CrwsRestrictions$CrwsException[size];
    }
  };
  public final boolean beforeSection;
  public final String description;
  public final String reference;
  public final String section;
  
  /**
   * The text needs at least ten '|' fields or indexing throws; fromRemarkInfo catches that and
   * returns null. beforeSection is true only when field 6 is exactly "1".
   */
  public CrwsRestrictions$CrwsException(String text)
  {
    String[] parts = text.split("\\|");
    section = parts[1];
    description = parts[2];
    reference = parts[9];
    beforeSection = parts[6].equals("1");
  }
  
  /**
   * Reads in the same order save writes: section, description, reference, flag.
   */
  public CrwsRestrictions$CrwsException(PrimitiveDataInput input)
  {
    ParcelReader reader = (ParcelReader)input;
    section = reader.readString();
    description = reader.readString();
    reference = reader.readString();
    beforeSection = reader.readBoolean();
  }
  
  @Override
  public final String describe(Context context)
  {
    return context.getString(beforeSection ? StringRes.crws_exception_before_in_section : StringRes.crws_exception_in_section) + " " + section;
  }
  
  /**
   * Only "CD:" or "PID:" references give a link, with the prefix stripped, so "PID:123" passes id
   * 123; anything else gives null.
   */
  @Override
  public final String getUrl()
  {
    if (reference.startsWith("CD:")) {
      return "http://m.cd.cz/aktualne/mimoradnost.html?mid=" + reference.substring(3);
    }
    if (reference.startsWith("PID:")) {
      return "https://pid.cz/mimoradnost/?id=" + reference.substring(4) + "&plain";
    }
    return null;
  }
  
  @Override
  public final boolean isException()
  {
    return true;
  }
  
  /**
   * Field order must match the parcel constructor.
   */
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    ParcelWriter parcelWriter = (ParcelWriter)writer;
    parcelWriter.writeString(section);
    parcelWriter.writeString(description);
    parcelWriter.writeString(reference);
    parcelWriter.writeBoolean(beforeSection);
  }
}
