/*
 * List item holding an error title and message; it always reports view type 5.
 */
package cz.pelvedex.praguepublictransport.models;

public class ErrorListItem extends ListItem {
	public String title;
	public String message;

	@Override
	public final int getViewType() {
		return 5;
	}
}
