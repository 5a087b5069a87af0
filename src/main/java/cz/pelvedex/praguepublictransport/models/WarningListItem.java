/*
 * List item that carries a warning title and message, both fixed at construction, and reports view
 * type 6.
 */
package cz.pelvedex.praguepublictransport.models;

public class WarningListItem extends ListItem
{
    public final String title;
    public final String message;

    public WarningListItem(String title, String message)
    {
        this.title = title;
        this.message = message;
    }

    @Override
    public final int getViewType()
    {
        return 6;
    }
}
