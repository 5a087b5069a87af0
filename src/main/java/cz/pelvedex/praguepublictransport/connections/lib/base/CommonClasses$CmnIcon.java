package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiCaches;
import unnamed.DateTimeComparator;
import unnamed.KeyValueForwarder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * An icon keyed by its LargeHash. equals and hashCode use only the hash, so icons with the same
 * hash are equal whatever the bitmap.
 */
public class CommonClasses$CmnIcon
  extends ApiBase$ApiParcelable
{
  public static final ParcelCreator<CommonClasses$CmnIcon> CREATOR = new ParcelCreator()
  {
    // Reads the hash, then the bitmap, then returns any icon already cached under that hash. The
    // bitmap is read even when the cached icon wins, so the parcel stays positioned for the next
    // value.
    @Override
    public final CommonClasses$CmnIcon createFromParcel(PrimitiveDataInput input)
    {
      CommonClasses$LargeHash hash = new CommonClasses$LargeHash(input);
      ParcelReader reader = (ParcelReader)input;
      ArrayList bitmaps = reader.cache;
      Bitmap bitmap;
      // a bitmap is written in full the first time, afterwards only as an index into the already read ones
      if (reader.readBoolean())
      {
        bitmap = reader.readBitmap();
        bitmaps.add(bitmap);
      }
      else
      {
        // The index is a position in reader.cache, numbered from 0 in first-read order, matching
        // the writer's bitmapIndexes.
        bitmap = (Bitmap)bitmaps.get(reader.readInt());
      }
      KeyValueForwarder icons = ApiCaches.icons;
      Object cached;
      synchronized (icons)
      {
        cached = icons.map.get(hash);
      }
      CommonClasses$CmnIcon cachedIcon = (CommonClasses$CmnIcon)cached;
      if (cachedIcon != null) {
        return cachedIcon;
      }
      CommonClasses$CmnIcon icon = new CommonClasses$CmnIcon(hash, bitmap);
      icons.put(icon.hash, icon);
      return icon;
    }
    
    @Override
    public final CommonClasses$CmnIcon[] newArray(int size)
    {
      return new CommonClasses$CmnIcon[size];
    }
  };
  public final Bitmap bitmap;
  public final CommonClasses$LargeHash hash;
  
  public CommonClasses$CmnIcon(CommonClasses$LargeHash hash, Bitmap bitmap)
  {
    this.hash = hash;
    this.bitmap = bitmap;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommonClasses$CmnIcon)) {
      return false;
    }
    return DateTimeComparator.areEqual(hash, ((CommonClasses$CmnIcon)other).hash);
  }
  
  @Override
  public final int hashCode()
  {
    return hash.hashCode();
  }
  
  /**
   * A bitmap is written in full the first time this writer sees it, later only by index. The
   * reader relies on the same order of values.
   */
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    hash.save(writer, flags);
    ParcelWriter parcelWriter = (ParcelWriter)writer;
    HashMap bitmapIndexes = (HashMap)parcelWriter.bitmapIndexes;
    Bitmap currentBitmap = bitmap;
    Integer index = (Integer)bitmapIndexes.get(currentBitmap);
    if (index == null)
    {
      parcelWriter.writeBoolean(true);
      parcelWriter.writeBitmap(currentBitmap, flags);
      // The index is the map size before the put, so distinct bitmaps get 0, 1, 2 in write order,
      // matching their positions in the reader's list.
      bitmapIndexes.put(currentBitmap, Integer.valueOf(bitmapIndexes.size()));
      return;
    }
    parcelWriter.writeBoolean(false);
    parcelWriter.write(index);
  }
}
