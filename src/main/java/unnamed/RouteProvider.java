package unnamed;

/**
 * Deprecated. It adds route access to NetworkConnection.
 */
@Deprecated
public interface RouteProvider extends NetworkConnection {
   v31 getRoute();
}
