/*
 * Reacts to an autocomplete dropdown closing: it marks the host as dismissed, stores the current
 * wall-clock time in milliseconds and collapses the host with setExpanded(false).
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownHost host;

    public AutoCompleteDismissListener(DropdownHost host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        DropdownHost attachedHost = host;
        attachedHost.dropdownDismissed = true;
        attachedHost.dismissedAtMillis = System.currentTimeMillis();
        attachedHost.setExpanded(false);
    }
}
