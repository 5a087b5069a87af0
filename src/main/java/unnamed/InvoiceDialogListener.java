package unnamed;

/**
 * kind 3: logging out of the account profile, once the app id dialog shown first is confirmed.
 */
public final class InvoiceDialogListener implements AppIdDialog.Listener {
    public final int kind;
    public final Object target;

    public InvoiceDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss() {
        AppPreferences.instance.getEditor().putBoolean("app_id_seen", true).apply();
        ((AccountProfileFragment) target).logOut();
    }
}
