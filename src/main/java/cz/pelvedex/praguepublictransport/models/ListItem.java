/*
 * Base class for rows in lists, holding a view type code and a flag marking the last row in a
 * group.
 */
package cz.pelvedex.praguepublictransport.models;

public class ListItem {

    /**
     * Codes for viewType; subclasses such as LoadingItem return one of them from getViewType.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_TICKET_ACTIVE = 3;
    public static final int TYPE_TICKET_PURCHASED = 4;
    public static final int TYPE_ERROR = 5;
    public static final int TYPE_WARNING = 6;
    public static final int TYPE_PASS = 7;
    public static final int TYPE_NO_MORE_ITEMS_TOP = 8;
    public static final int TYPE_NO_MORE_ITEMS_BOTTOM = 9;
    public static final int TYPE_SHOW_ALL = 10;
    public static final int TYPE_THIS_DEVICE_NOT_REGISTERED = 11;
    public static final int TYPE_TICKETS_ACTIVATION_WARNING = 12;
    public static final int TYPE_TEXT_BUTTON = 13;
    public static final int TYPE_SAVED_PLACE_HOME = 13;
    public static final int TYPE_SAVED_PLACE_WORK = 14;
    public static final int TYPE_SAVED_PLACE_ADD = 15;

    /**
     * Rows default to TYPE_ITEM; subclasses that override getViewType ignore this field.
     */
    protected int viewType = TYPE_ITEM;
    /**
     * Set by callers through setLast; false until then.
     */
    protected boolean isLast = false;

    public int getViewType() {
        return viewType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
