/*
 * Final subclass of MarkerDelegate that hands its IPanoramaDelegate straight to the parent
 * constructor.
 */
package unnamed;

public final class BaseWrapper extends MarkerDelegate {
    public BaseWrapper(IPanoramaDelegate iPanoramaDelegate) {
        super(iPanoramaDelegate);
    }
}
