/*
 * A named alarm entry with a priority and a level. Instances sort alphabetically by name alone,
 * and the builder starts priority and level at -1.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.NonNull;

public class ParkingAlarm implements Comparable
{
	public String name;
	public int priority;
	public int level;

	@Override
	public final int compareTo(@NonNull Object other)
	{
		return name.compareTo(((ParkingAlarm) other).name);
	}

	public static final class Builder
	{
		public String name;
		public int priority = -1;
		public int level = -1;

		private Builder() { }

		public Builder(int i)
		{
			this();
		}
	}
}
