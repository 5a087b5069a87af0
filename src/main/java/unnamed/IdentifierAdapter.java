/*
 * RecyclerView adapter for a headered list of identifiers. Each row shows an icon, a name, a type
 * label and a radio button, which is checked for the entry whose id equals selectedId.
 * onCreateViewHolder inflates itemLayout into an IdentifierViewHolder, and its bind fills the
 * views and wires the click and checked-change listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.List;

public final class IdentifierAdapter extends HeaderedListAdapter<Identifier> {
    /**
     * Id of the entry whose radio button is shown checked; bind compares each identifier's id to
     * it by equality.
     */
    public int selectedId;

    public IdentifierAdapter(Context context, List items, int itemLayout) {
        super(context, items, itemLayout);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdentifierAdapter.IdentifierViewHolder(HeaderedListAdapter.inflateView(parent, this.itemLayout));
    }

    public final class IdentifierViewHolder extends HeaderedListAdapter<Identifier>.ItemViewHolder<Identifier> {
        public final ImageView iconView;
        public final TextView nameView;
        public final RadioButton radioButton;
        public final TextView typeView;

        /**
         * Looks up the four child views once per holder, so bind only sets their contents.
         */
        public IdentifierViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(ViewIds.iv_identifier_type);
            this.nameView = (TextView) view.findViewById(ViewIds.tv_identifier_name);
            this.typeView = (TextView) view.findViewById(ViewIds.tv_identifier_type_name);
            this.radioButton = (RadioButton) view.findViewById(ViewIds.rb_identifier_selection);
        }

        @Override
        public final void bind(Identifier item) {
            Identifier identifier = (Identifier) item;
            super.bind(identifier);
            // The click listener is set before the null check, so a row bound to a null item still
            // gets it.
            this.view.setOnClickListener(new ClickDispatcher9(0, this));
            if (identifier != null) {
                this.iconView.setImageDrawable(this.getDrawable(TicketUtils.getIdentifierIcon(identifier.getType(), identifier.isRegistered())));
                this.nameView.setText(identifier.getName());
                String typeText = PointOfSaleTranslator.translate(getStringRes(TicketUtils.getIdentifierTypeName(identifier.getType(), identifier.isRegistered())));
                // For types other than mobapp that have a validUntil date, the expiry hint is
                // appended in parentheses. For example, type text T with hint H becomes "T (H)",
                // and an empty expiry text gives "T ()".
                if (!"mobapp".equals(identifier.getType()) && identifier.getValidUntil() != null) {
                    Context context = IdentifierAdapter.this.context;
                    String expiryText;
                    String hint;
                    if (identifier.getValidUntil() != null && !TextUtils.isEmpty(expiryText = TicketUtils.getIdentifierExpiryText(context, identifier))) {
                        hint = context.getString(StringRes.passes_identifier_header_expiration_hint, expiryText);
                    } else {
                        hint = "";
                    }
                    typeText = typeText + " (" + hint + ")";
                }

                this.typeView.setText(typeText);
                // The old listener is removed before setChecked, so when a recycled holder is
                // checked programmatically it does not fire the previous item's listener.
                this.radioButton.setOnCheckedChangeListener(null);
                this.radioButton.setChecked(identifier.getId() == IdentifierAdapter.this.selectedId);
                // A new listener tied to this identifier is attached only after the checked state
                // is set.
                this.radioButton.setOnCheckedChangeListener(new SelectionCheckListener(this, identifier));
            }
        }
    }
}
