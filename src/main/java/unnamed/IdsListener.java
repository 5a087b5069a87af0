/*
 * Callback extending CookieInfo that signals readiness and delivers new integer id arrays.
 */
package unnamed;

public interface IdsListener extends CookieInfo {
    void onReady();

    void onIdsChanged(int[] ids);
}
