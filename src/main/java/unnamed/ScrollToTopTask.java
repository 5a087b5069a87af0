package unnamed;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

public final class ScrollToTopTask implements Runnable {
    public final RegistrationActivity activity;

    public ScrollToTopTask(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void run() {
        int i = RegistrationActivity.DEFAULT_VALUE;
        RegistrationActivity registrationActivity = this.activity;
        // Scrolls so the password field lands 100 px below the top edge; Math.max keeps the target from
        // going negative.
        registrationActivity.binding.contentScroll.smoothScrollTo(0, Math.max(0, registrationActivity.binding.secondInputLayout.getTop() - 100));
    }
}
