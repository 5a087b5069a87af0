package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;

import unnamed.AbstractLocatedItem;

@SuppressWarnings("unused")
public class Entrance extends AbstractLocatedItem {
	public int id;
	public int entranceNumber;
	public String description;
	public ArrayList<String> stopNames;
	public String title;

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getId() {
		return id;
	}
}
