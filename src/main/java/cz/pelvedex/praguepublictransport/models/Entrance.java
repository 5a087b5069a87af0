/*
 * Located item for an entrance, whose name comes from its public title field and whose type is the
 * public type int.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;

import unnamed.AbstractLocatedItem;

@SuppressWarnings("unused")
public class Entrance extends AbstractLocatedItem {
	public int type;
	public int stopListId;
	public String gtfsIds;
	public ArrayList<String> stopNames;
	public String title;

	@Override
	public final String getName() {
		return title;
	}

	@Override
	public final int getType() {
		return type;
	}
}
