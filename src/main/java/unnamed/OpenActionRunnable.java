package unnamed;

/**
 * Replays an action that reached the More tab (for example an expiring pass or a blocked
 * identifier): the account settings open with it, and they hand it on to the screen it names.
 */
public final class OpenActionRunnable implements Runnable {
    public final MoreFragment fragment;
    public final String action;
    public final String dataValue;

    public OpenActionRunnable(MoreFragment fragment, String action, String dataValue) {
        this.fragment = fragment;
        this.action = action;
        this.dataValue = dataValue;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.navigate(AccountSettingsFragment.newInstance("more", action, dataValue));
        }
    }
}
