/*
 * Holds the views of the ticket inspection screen as final fields, each set once from the
 * constructor argument in the same position and then read by whoever fills the screen. Activation
 * time and duration each come as a label/text pair, and validity is split into from, to and zones
 * texts, so each part is set on its own view. Being abstract, the class is only created through a
 * subclass that passes every view, with 0 as the third super argument.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_ticket_inspection layout.
 */
public abstract class FragmentTicketInspectionBinding extends AbstractViewBinding {
    public final Button activateButton;
    public final TextView activateDescriptionText;
    public final TextView activatedAtLabel;
    public final TextView activatedAtText;
    /**
     * A ViewAnimator shows one of its children at a time, chosen by its displayed child index.
     */
    public final ViewAnimator codeAnimator;
    public final TextView durationLabel;
    public final TextView durationText;
    public final TextView formattedTicketIdText;
    /**
     * The two jdenticon images and the two QR images are separate fields, so code that fills one
     * of a pair has to set the other itself.
     */
    public final ImageView jdenticonImageFirst;
    public final ImageView jdenticonImageSecond;
    public final TextView movingTimeText;
    public final RelativeLayout noticeLayout;
    public final TextView noticeText;
    public final LinearLayout primaryCodeLayout;
    public final TextView productTypeText;
    public final ImageView qrImageFirst;
    public final ImageView qrImageSecond;
    public final LinearLayout ticketIdLayout;
    public final TextView ticketIdText;
    public final TextView validFromText;
    public final TextView validToText;
    public final TextView validZonesText;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final TextView titleView;
    public final LinearLayout warningContainer;

    /**
     * Arguments are positional and many share a type (TextView, ImageView, LinearLayout), so
     * swapping two of the same type still compiles but stores views in the wrong fields; keep the
     * argument order in step with the field order.
     */
    public FragmentTicketInspectionBinding(DataBindingComponent bindingComponent, View root,
            Button activateButton,
            TextView activateDescriptionText,
            TextView activatedAtLabel,
            TextView activatedAtText,
            ViewAnimator codeAnimator,
            TextView durationLabel,
            TextView durationText,
            TextView formattedTicketIdText,
            ImageView jdenticonImageFirst,
            ImageView jdenticonImageSecond,
            TextView movingTimeText,
            RelativeLayout noticeLayout,
            TextView noticeText,
            LinearLayout primaryCodeLayout,
            TextView productTypeText,
            ImageView qrImageFirst,
            ImageView qrImageSecond,
            LinearLayout ticketIdLayout,
            TextView ticketIdText,
            TextView validFromText,
            TextView validToText,
            TextView validZonesText,
            ProgressBar progressBar,
            TextView statusView,
            TextView titleView,
            LinearLayout warningContainer) {
        // Every argument is stored as given, with no null check, so a null argument leaves its
        // field null for callers to meet.
        super(bindingComponent, root, 0);
        this.activateButton = activateButton;
        this.activateDescriptionText = activateDescriptionText;
        this.activatedAtLabel = activatedAtLabel;
        this.activatedAtText = activatedAtText;
        this.codeAnimator = codeAnimator;
        this.durationLabel = durationLabel;
        this.durationText = durationText;
        this.formattedTicketIdText = formattedTicketIdText;
        this.jdenticonImageFirst = jdenticonImageFirst;
        this.jdenticonImageSecond = jdenticonImageSecond;
        this.movingTimeText = movingTimeText;
        this.noticeLayout = noticeLayout;
        this.noticeText = noticeText;
        this.primaryCodeLayout = primaryCodeLayout;
        this.productTypeText = productTypeText;
        this.qrImageFirst = qrImageFirst;
        this.qrImageSecond = qrImageSecond;
        this.ticketIdLayout = ticketIdLayout;
        this.ticketIdText = ticketIdText;
        this.validFromText = validFromText;
        this.validToText = validToText;
        this.validZonesText = validZonesText;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.titleView = titleView;
        this.warningContainer = warningContainer;
    }
}
