package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import unnamed.AppLogger;

/**
 * Common base for exclusion and exception remarks attached to a connection.
 */
public abstract class CrwsRestrictions$CrwsRestriction
  extends ApiBase$ApiParcelable
{
  /**
   * The exclusion bit is tested first, so a remark with both bits becomes an exclusion. Returns
   * null when neither bit is set or parsing throws; the failure is logged, not rethrown.
   */
  public static CrwsRestrictions$CrwsRestriction fromRemarkInfo(CrwsTrains$CrwsRemarkInfo info)
  {
    try
    {
      int type = info.type;
      String text = info.text;
      // remark type flags: 0x2000 marks an exclusion, 0x4000 an exception
      if ((type & 0x2000) != 0) {
        return new CrwsRestrictions$CrwsExclusion(text);
      }
      if ((type & 0x4000) != 0) {
        return new CrwsRestrictions$CrwsException(text);
      }
    }
    catch (Exception e)
    {
      AppLogger.instance.e(e, "CrwsRemarkInfo", new Object[0]);
    }
    return null;
  }
  
  public abstract String describe(Context context);
  
  public abstract String getUrl();
  
  public abstract boolean isException();
}
