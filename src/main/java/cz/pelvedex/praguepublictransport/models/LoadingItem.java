/*
 * A row that always reports TYPE_LOADING, whatever its inherited viewType field holds.
 */
package cz.pelvedex.praguepublictransport.models;

public class LoadingItem extends ListItem {

    @Override
    public int getViewType() {
        return TYPE_LOADING;
    }
}
