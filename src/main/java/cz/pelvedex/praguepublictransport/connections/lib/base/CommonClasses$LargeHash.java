package cz.pelvedex.praguepublictransport.connections.lib.base;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * A 128-bit value held as two longs, used as the key for cached icons.
 */
public class CommonClasses$LargeHash
  extends ApiBase$ApiParcelable
{
  public static final ParcelCreator<CommonClasses$LargeHash> CREATOR = new ParcelCreator()
  {
    @Override
    public final CommonClasses$LargeHash createFromParcel(PrimitiveDataInput input)
    {
      return new CommonClasses$LargeHash(input);
    }
    
    @Override
    public final CommonClasses$LargeHash[] newArray(int size)
    {
      return new CommonClasses$LargeHash[size];
    }
  };
  public final long hash1;
  public final long hash2;
  
  public CommonClasses$LargeHash(PrimitiveDataInput input)
  {
    // hash1 comes before hash2, the same order save writes them.
    hash1 = input.readLong();
    hash2 = input.readLong();
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommonClasses$LargeHash)) {
      return false;
    }
    CommonClasses$LargeHash hash = (CommonClasses$LargeHash)other;
    return hash1 == hash.hash1 && hash2 == hash.hash2;
  }
  
  @Override
  public final int hashCode()
  {
    // Each long is folded to 32 bits by xoring its halves; hash1 = 0, hash2 = 1 gives 493 * 29 + 1
    // = 14298.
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
    // Each long is emitted least significant byte first, two uppercase hex digits per byte, always
    // 32 characters; hash2 = 1, hash1 = 0 gives "01" followed by 30 zeros.
    for (int i = 0; i < 8; i++) {
      bytes[i] = ((byte)(int)(hash2 >> i * 8 & 0xFF));
    }
    for (int i = 0; i < 8; i++) {
      bytes[(i + 8)] = ((byte)(int)(hash1 >> i * 8 & 0xFF));
    }
    StringBuilder builder = new StringBuilder(32);
    for (int i = 0; i < 16; i++)
    {
      byte value = bytes[i];
      builder.append("0123456789ABCDEF".charAt((value & 0xFF) >> 4));
      builder.append("0123456789ABCDEF".charAt(value & 0xF));
    }
    return builder.toString();
  }
}
