/*
 * Groups the parcel-saving base types. IApiParcelable joins Parcelable with Saver, and
 * ApiParcelable implements the Parcelable methods through static helpers.
 */
package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AndroidParcelWriter;
import unnamed.ParcelableBase;
import unnamed.Saver;

public class ApiBase {

/**
 * Bridges Android Parcelable to the save() writer: writeToParcel wraps the parcel in a
 * AndroidParcelWriter and delegates to save.
 */
public static abstract class ApiParcelable
  extends ParcelableBase
  implements ApiBase.IApiParcelable
{
  public static int baseDescribeContents()
  {
    // Zero flags no special contents, such as file descriptors.
    return 0;
  }
  
  /**
   * Being static, it serves any IApiParcelable, not only ApiParcelable subclasses, and passes
   * flags to save unchanged.
   */
  public static void baseWriteToParcel(ApiBase.IApiParcelable parcelable, Parcel parcel, int flags)
  {
    parcelable.save(new AndroidParcelWriter(parcel), flags);
  }
  
  @Override
  public int describeContents()
  {
    return baseDescribeContents();
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    baseWriteToParcel(this, parcel, flags);
  }
}


public abstract interface IApiParcelable
  extends Saver, Parcelable
{}
}
