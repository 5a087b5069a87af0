package unnamed;

/**
 * Shown once a ticket is transferred (TicketsTransferActivity.TransferTask): its button closes it and,
 * through listener, the transfer screen (ClickDispatcher's default case).
 */
public final class UserPickerFragment extends DialogFragmentBase {
    public static final String TAG = "cz.pelvedex.praguepublictransport.dialogs.UserPickerFragment";

    public FilterInsetsListener listener;

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        builder.title = getString(StringRes.tickets_transfer_title);
        builder.message = getString(StringRes.tickets_transfer_success);
        builder.setPositiveButton(getString(StringRes.dialog_ok), new ClickDispatcher(4, this));
        return builder;
    }
}
