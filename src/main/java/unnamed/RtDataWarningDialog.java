package unnamed;

/**
 * Tells that some of the intermodal results rest on data that is not live: the warnings come in
 * the arguments, one line each.
 */
public final class RtDataWarningDialog extends DialogFragmentBase {

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        builder.title = getString(StringRes.dialog_alert);
        builder.message = requireArguments().getString("cz.pelvedex.praguepublictransport.dialogs.RtDataWarningDialog.BUNDLE_WARNINGS");
        builder.positiveButtonText = getString(StringRes.dialog_ok);
        return builder;
    }
}
