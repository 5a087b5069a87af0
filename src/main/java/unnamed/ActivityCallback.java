package unnamed;

/** A code screen of the tickets tab: the content of its code, its refresh and the store-page request. */
public interface ActivityCallback {
    String getQrCodeContent();

    void onVisibleRefresh();

    void onRateAppRequested(int target);
}
