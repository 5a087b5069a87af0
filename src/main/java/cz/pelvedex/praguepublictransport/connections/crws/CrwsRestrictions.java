/*
 * Turns train remarks into restrictions that can be described and linked:
 * CrwsRestriction.fromRemarkInfo tests flag bits of the remark type and parses the pipe-separated
 * remark text into either a CrwsExclusion or a CrwsException. Both subclasses pick fields by
 * position from that text, describe themselves as a localized string resource followed by the
 * section, and map an id carrying one of two known prefixes to a web page address, or to null
 * otherwise. Any parse failure is logged and turned into a null result, so callers must skip
 * nulls.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import unnamed.AppLogger;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.BaseParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.StringRes;

public class CrwsRestrictions {

/**
 * Restriction of the exception kind, holding a section, description, reference and a
 * before-section flag.
 */
public static class CrwsException
  extends CrwsRestrictions.CrwsRestriction
{
  public static final ParcelCreator<CrwsRestrictions.CrwsException> CREATOR = new ParcelCreator()
  {
    @Override
    public final CrwsRestrictions.CrwsException fromReader(PrimitiveDataInput input)
    {
      return new CrwsRestrictions.CrwsException(input);
    }
    
    @Override
    public final CrwsRestrictions.CrwsException[] newArray(int size)
    {
      return new CrwsRestrictions.CrwsException[size];
    }
  };
  public final boolean beforeSection;
  public final String description;
  public final String reference;
  public final String section;
  
  /**
   * Needs at least ten pipe-separated fields because it reads index 9; String.split drops trailing
   * empty fields, so "a|b|c|d|e|f|1|g|h|" yields nine parts and throws
   * ArrayIndexOutOfBoundsException, which fromRemarkInfo catches.
   */
  public CrwsException(String text)
  {
    String[] parts = text.split("\\|");
    section = parts[1];
    description = parts[2];
    reference = parts[9];
    // Only the exact string "1" sets the flag; any other value, including "true", leaves it false.
    beforeSection = parts[6].equals("1");
  }
  
  /**
   * Reads in save's order: section, description, reference, beforeSection.
   */
  public CrwsException(PrimitiveDataInput input)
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
    // The flag chooses between two string resources; the section is appended after a single space.
    return context.getString(beforeSection ? StringRes.crws_exception_before_in_section : StringRes.crws_exception_in_section) + " " + section;
  }
  
  @Override
  public final String getUrl()
  {
    // The matched prefix is stripped and the remainder becomes the page id; a reference with
    // neither prefix yields null.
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
  
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    BaseParcelWriter parcelWriter = (BaseParcelWriter)writer;
    parcelWriter.writeString(section);
    parcelWriter.writeString(description);
    parcelWriter.writeString(reference);
    parcelWriter.writeBoolean(beforeSection);
  }
}


/**
 * Restriction of the exclusion kind, holding a section, an exclusion id, an object id, a date
 * string and a before-section flag.
 */
public static class CrwsExclusion
  extends CrwsRestrictions.CrwsRestriction
{
  public static final ParcelCreator<CrwsRestrictions.CrwsExclusion> CREATOR = new ParcelCreator()
  {
    @Override
    public final CrwsRestrictions.CrwsExclusion fromReader(PrimitiveDataInput input)
    {
      return new CrwsRestrictions.CrwsExclusion(input);
    }
    
    @Override
    public final CrwsRestrictions.CrwsExclusion[] newArray(int size)
    {
      return new CrwsRestrictions.CrwsExclusion[size];
    }
  };
  public final boolean beforeSection;
  public final String date;
  public final String exclusionId;
  public final String objectId;
  public final String section;
  
  /**
   * Reads fields 1, 2 and 5, so at least six parts are required; field 5 is a comma list where
   * three or more entries give id, object and date, and fewer keep only the first as the id.
   */
  public CrwsExclusion(String text)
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
      // String.split returns no entries only when the field consists solely of commas, such as
      // ","; an empty field still gives one empty entry, so exclusionId becomes "".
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
  
  public CrwsExclusion(PrimitiveDataInput input)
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
    // Only this prefix also passes objectId and date; when fewer than three ids were parsed they
    // are empty strings.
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
  
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    BaseParcelWriter parcelWriter = (BaseParcelWriter)writer;
    parcelWriter.writeString(section);
    parcelWriter.writeString(exclusionId);
    parcelWriter.writeString(objectId);
    parcelWriter.writeString(date);
    parcelWriter.writeBoolean(beforeSection);
  }
}


/**
 * Common base of the two restriction kinds; isException tells them apart without a type check.
 */
public static abstract class CrwsRestriction
  extends ApiBase.ApiParcelable
{
  public static CrwsRestrictions.CrwsRestriction fromRemarkInfo(CrwsTrains.CrwsRemarkInfo info)
  {
    try
    {
      int type = info.type;
      String text = info.text;
      // remark type flags: 0x2000 marks an exclusion, 0x4000 an exception
      if ((type & 0x2000) != 0) {
        // The exclusion bit is tested first, so a type carrying both bits, such as 0x6000, becomes
        // an exclusion.
        return new CrwsRestrictions.CrwsExclusion(text);
      }
      if ((type & 0x4000) != 0) {
        return new CrwsRestrictions.CrwsException(text);
      }
    }
    catch (Exception e)
    {
      // Any parse failure, such as too few fields or a null text, is logged and falls through to
      // the null result.
      AppLogger.instance.e(e, "CrwsRemarkInfo", new Object[0]);
    }
    // Also returned when neither bit is set; CrwsTrainDataInfo drops null results when building
    // its restriction list.
    return null;
  }
  
  public abstract String describe(Context context);
  
  public abstract String getUrl();
  
  public abstract boolean isException();
}
}
