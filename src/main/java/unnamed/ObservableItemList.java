package unnamed;

import java.util.List;

/**
 * A List that also exposes an item value and a snapshot it can clear.
 */
public interface ObservableItemList extends List {

    Object getItemValue();

    List<?> getSnapshot();

    void clearSnapshot();
}
