package cz.pelvedex.praguepublictransport.connections.lib.base;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Wraps an int array so equals and hashCode go by its contents, which lets it act as a map key.
 */
public class CommonClasses$IntArrayWrp
  extends ApiBase$ApiParcelable
{
  public static final ParcelCreator<CommonClasses$IntArrayWrp> CREATOR = new ParcelCreator()
  {
    @Override
    public final CommonClasses$IntArrayWrp createFromParcel(PrimitiveDataInput input)
    {
      return new CommonClasses$IntArrayWrp(input);
    }
    
    @Override
    public final CommonClasses$IntArrayWrp[] newArray(int size)
    {
      return new CommonClasses$IntArrayWrp[size];
    }
  };
  public final int[] values;
  
  public CommonClasses$IntArrayWrp(PrimitiveDataInput input)
  {
    values = input.readIntArray();
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommonClasses$IntArrayWrp)) {
      return false;
    }
    int[] otherValues = ((CommonClasses$IntArrayWrp)other).values;
    int[] ownValues = values;
    if (ownValues == otherValues) {
      return true;
    }
    // Two null arrays are equal, since the reference check above matches them; null against
    // non-null is not.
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
    // A null array and an empty array both hash to 17 + 493 = 510; [1] gives 17 * 31 + 1 = 528,
    // plus 493 = 1021.
    int result = 17;
    if (values != null) {
      for (int value : values) {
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
