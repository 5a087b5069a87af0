/*
 * Orders int arrays ascending by their first element; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Comparator;

public final class IntArrayFirstComparator implements Comparator<int[]>
{
	@Override
	public final int compare(int[] obj, int[] obj2)
	{
		final int[] obj3 = obj;
		final int[] obj4 = obj2;
		return obj3[0] - obj4[0];
	}
}
