package unnamed;

/**
 * The search form's answer when its date and time field changes its number of lines: the hint
 * under the transport toggles is placed again.
 */
public final class RefreshListener implements Runnable {
    public final Object target;

    public RefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        SearchFragment fragment = (SearchFragment) target;
        if (fragment.binding != null) {
            fragment.updateLongPressHint();
        }
    }
}
