/*
 * Describes a titled section header in a list, with a header type taken from the TYPE_ constants.
 */
package cz.pelvedex.praguepublictransport.models;

public class Header extends ListItem {

    public static final int TYPE_UNSPECIFIED = 0;
    public static final int TYPE_ACTIVE_PASSES = 1;
    public static final int TYPE_ACTIVE_TICKETS = 2;
    public static final int TYPE_PURCHASED_TICKETS = 3;

    private int headerType;
    private String title;

    /**
     * Returns view type 0 for every header.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Without an explicit type the header gets TYPE_UNSPECIFIED (0).
     */
    public Header(String title) {
        this.title = title;
        this.headerType = TYPE_UNSPECIFIED;
    }

    public Header(String title, int type) {
        this.title = title;
        this.headerType = type;

    }

    public int getHeaderType() {
        return headerType;
    }

    public String getTitle() {
        return title;
    }
}
