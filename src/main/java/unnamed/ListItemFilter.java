/*
 * Returns true for list items whose view type is 10 or 1, and false for every other item.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.ListItem;

public final class ListItemFilter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ListItem listItem = (ListItem) obj;
        return listItem.getViewType() == 10 || listItem.getViewType() == 1;
    }
}
