/*
 * Holder with final fields pairing a section title with its items. The list is stored as passed,
 * not copied, so later changes made by its owner show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionData {
	public static final int DEFAULT_INDEX = 0;

	static {
		Collections.unmodifiableList(new ArrayList<>());
	}

	public final String title;
	public final List<SectionItem> items;

	public SectionData(String title, List<SectionItem> items)
	{
		this.title = title;
		this.items = items;
	}
}
