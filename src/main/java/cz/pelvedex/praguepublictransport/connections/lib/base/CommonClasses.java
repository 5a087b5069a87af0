/*
 * Defines parcelable value types for API data: a 128-bit hash key, a wrapper around an int array,
 * and an icon that pairs a hash with a bitmap. Each class writes its fields in save and reads them
 * back in the same order through its CREATOR or a reading constructor. An icon writes each
 * distinct bitmap in full only once per writer and records its position, so later icons write just
 * that position, which the reader resolves against the bitmaps it has already read. A decoded icon
 * that is already in the shared icon cache under the same hash is returned instead of the new one.
 */
package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiCaches;
import unnamed.DateTimeComparator;
import unnamed.KeyValueForwarder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.BaseParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

public class CommonClasses {

public static class CmnIcon
  extends ApiBase.ApiParcelable
{
  public static final ParcelCreator<CommonClasses.CmnIcon> CREATOR = new ParcelCreator()
  {
    @Override
    public final CommonClasses.CmnIcon createFromParcel(PrimitiveDataInput input)
    {
      // The hash is read first because save writes it before the bitmap flag.
      CommonClasses.LargeHash hash = new CommonClasses.LargeHash(input);
      ParcelReader reader = (ParcelReader)input;
      ArrayList bitmaps = reader.cache;
      Bitmap bitmap;
      // a bitmap is written in full the first time, afterwards only as an index into the already read ones
      if (reader.readBoolean())
      {
        bitmap = reader.readBitmap();
        // The bitmap is appended even if the icon turns out to be cached below, which keeps list
        // positions aligned with the indexes the writer assigned.
        bitmaps.add(bitmap);
      }
      else
      {
        bitmap = (Bitmap)bitmaps.get(reader.readInt());
      }
      KeyValueForwarder icons = ApiCaches.icons;
      Object cached;
      // Only the read of the shared map is done under the cache's lock here.
      synchronized (icons)
      {
        cached = icons.map.get(hash);
      }
      CommonClasses.CmnIcon cachedIcon = (CommonClasses.CmnIcon)cached;
      if (cachedIcon != null) {
        return cachedIcon;
      }
      // On a miss a new icon is built and stored under its hash, so a later icon with the same
      // hash returns this instance.
      CommonClasses.CmnIcon icon = new CommonClasses.CmnIcon(hash, bitmap);
      icons.put(icon.hash, icon);
      return icon;
    }
    
    @Override
    public final CommonClasses.CmnIcon[] newArray(int size)
    {
      return new CommonClasses.CmnIcon[size];
    }
  };
  public final Bitmap bitmap;
  public final CommonClasses.LargeHash hash;
  
  public CmnIcon(CommonClasses.LargeHash hash, Bitmap bitmap)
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
    if (!(other instanceof CommonClasses.CmnIcon)) {
      return false;
    }
    // Equality and hashCode depend only on the hash; the bitmap is never compared.
    return DateTimeComparator.areEqual(hash, ((CommonClasses.CmnIcon)other).hash);
  }
  
  @Override
  public final int hashCode()
  {
    return hash.hashCode();
  }
  
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    hash.save(writer, flags);
    BaseParcelWriter parcelWriter = (BaseParcelWriter)writer;
    HashMap bitmapIndexes = (HashMap)parcelWriter.bitmapIndexes;
    Bitmap currentBitmap = bitmap;
    Integer index = (Integer)bitmapIndexes.get(currentBitmap);
    if (index == null)
    {
      parcelWriter.writeBoolean(true);
      parcelWriter.writeBitmap(currentBitmap, flags);
      // The new index is the map size before insertion, so the first bitmap gets 0 and the second
      // gets 1, matching their positions in the reader's list.
      bitmapIndexes.put(currentBitmap, Integer.valueOf(bitmapIndexes.size()));
      return;
    }
    parcelWriter.writeBoolean(false);
    // The index is written as an int, which the reader takes back with readInt.
    parcelWriter.write(index);
  }
}


public static class IntArrayWrp
  extends ApiBase.ApiParcelable
{
  public static final ParcelCreator<CommonClasses.IntArrayWrp> CREATOR = new ParcelCreator()
  {
    @Override
    public final CommonClasses.IntArrayWrp createFromParcel(PrimitiveDataInput input)
    {
      return new CommonClasses.IntArrayWrp(input);
    }
    
    @Override
    public final CommonClasses.IntArrayWrp[] newArray(int size)
    {
      return new CommonClasses.IntArrayWrp[size];
    }
  };
  public final int[] values;
  
  public IntArrayWrp(PrimitiveDataInput input)
  {
    values = input.readIntArray();
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommonClasses.IntArrayWrp)) {
      return false;
    }
    int[] otherValues = ((CommonClasses.IntArrayWrp)other).values;
    int[] ownValues = values;
    // The same array, or both null, counts as equal; one null and one not is unequal.
    if (ownValues == otherValues) {
      return true;
    }
    if ((ownValues == null) || (otherValues == null) || (ownValues.length != otherValues.length)) {
      return false;
    }
    for (int i = 0; i < ownValues.length; i++) {
      if (ownValues[i] != otherValues[i]) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    int result = 17;
    if (values != null) {
      for (int value : values) {
        // Example: {1, 2} gives 17*31+1 = 528, then 528*31+2 = 16370, so the method returns 16863;
        // null and empty arrays both give 510.
        result = result * 31 + value;
      }
    }
    // 493 == 17 * 29
    return 493 + result;
  }
  
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    writer.writeInts(values);
  }
}


public static class LargeHash
  extends ApiBase.ApiParcelable
{
  public static final ParcelCreator<CommonClasses.LargeHash> CREATOR = new ParcelCreator()
  {
    @Override
    public final CommonClasses.LargeHash createFromParcel(PrimitiveDataInput input)
    {
      return new CommonClasses.LargeHash(input);
    }
    
    @Override
    public final CommonClasses.LargeHash[] newArray(int size)
    {
      return new CommonClasses.LargeHash[size];
    }
  };
  public final long hash1;
  public final long hash2;
  
  public LargeHash(PrimitiveDataInput input)
  {
    hash1 = input.readLong();
    hash2 = input.readLong();
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommonClasses.LargeHash)) {
      return false;
    }
    CommonClasses.LargeHash hash = (CommonClasses.LargeHash)other;
    // The two longs together form the 128-bit key the icon cache is looked up by.
    return hash1 == hash.hash1 && hash2 == hash.hash2;
  }
  
  @Override
  public final int hashCode()
  {
    // Each long is folded to 32 bits by XOR of its halves; for example hash1 = 0 and hash2 = 1
    // gives 493*29 + 1 = 14298.
    return (493 + (int)(hash1 ^ hash1 >>> 32)) * 29 + (int)(hash2 >>> 32 ^ hash2);
  }
  
  @Override
  public final void save(PrimitiveWriter writer, int flags)
  {
    writer.writeLong(hash1);
    writer.writeLong(hash2);
  }
  
  @Override
  public final String toString()
  {
    // hex of the low-order bytes first: hash2, then hash1
    byte[] bytes = new byte[16];
    for (int i = 0; i < 8; i++) {
      // Byte i holds bits 8i to 8i+7, so hash2 = 1 and hash1 = 0 print as "01" followed by 30
      // zeros.
      bytes[i] = ((byte)(int)(hash2 >> i * 8 & 0xFF));
    }
    for (int i = 0; i < 8; i++) {
      bytes[(i + 8)] = ((byte)(int)(hash1 >> i * 8 & 0xFF));
    }
    StringBuilder builder = new StringBuilder(32);
    for (int i = 0; i < 16; i++)
    {
      byte value = bytes[i];
      // Each byte becomes two uppercase hex digits, high nibble first, for 32 characters in all.
      builder.append("0123456789ABCDEF".charAt((value & 0xFF) >> 4));
      builder.append("0123456789ABCDEF".charAt(value & 0xF));
    }
    return builder.toString();
  }
}
}
