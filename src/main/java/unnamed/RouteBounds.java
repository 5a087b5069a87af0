package unnamed;

/**
 * The state of the current intermodal (IPT) route search, shared by the results, the route detail,
 * the alternatives and the feedback screens: the names searched, the last request and response,
 * and the routes the detail screen marks. A results screen starts a new search state; going back
 * to the connections tab clears it.
 */
public final class RouteBounds {
    private static RouteBounds instance;

    public String baseFromName;
    public String baseToName;
    public String searchId;
    public String searchRequestJson;
    public String responseJson;
    public Object first;
    public Object second;
    public Object third;
    public Object previousFirst;
    public Object previousSecond;
    public Object previousThird;

    public static synchronized RouteBounds getInstance() {
        if (instance == null) {
            instance = new RouteBounds();
        }
        return instance;
    }

    /** Starts a new search state; the screens that ask for the instance later get this one. */
    public static synchronized RouteBounds create() {
        instance = new RouteBounds();
        return instance;
    }

    public void clear() {
        baseFromName = null;
        baseToName = null;
        searchId = null;
        searchRequestJson = null;
        responseJson = null;
        first = null;
        second = null;
        third = null;
        previousFirst = null;
        previousSecond = null;
        previousThird = null;
    }
}
