/*
 * Lists ticket products with header rows and text-button rows in a RecyclerView. Each item's own
 * view type picks the holder in onCreateViewHolder. ProductViewHolder.bind fills a product row
 * from the TicketUtils helpers and the favourite state in TicketsManager. Clicks on a row and on
 * its star icon go to ProductActionClickListener with codes 1 and 3.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;

/**
 * Adapter listing ticket products.
 */
public final class TicketListAdapter extends HeaderedListAdapter<ListItem> {

    /**
     * Callback given a product and its position in the list.
     */
    public interface OnTicketActionListener {
        void onAction(Product ticket, int position);
    }

    /**
     * Product rows use the item_ticket layout, handed to the base adapter as itemLayout.
     */
    public TicketListAdapter(Context context, ArrayList tickets) {
        super(context, tickets, Layouts.item_ticket);
    }

    public OnTicketActionListener itemActionListener;

    /**
     * The type comes straight from the list item, so it must be one of the codes handled in
     * onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // Type 0 is a header, 1 a product row and 13 a text-button row; any other type leaves
        // holder null, which RecyclerView rejects.
        if (viewType == 0) {
            holder = createHeaderHolder(parent);
        } else if (viewType == 1) {
            View view = inflateView(parent, this.itemLayout);
            holder = new ProductViewHolder(view);
        } else if (viewType == 13) {
            View view = inflateView(parent, Layouts.item_text_button);
            TextButtonViewHolder textButtonViewHolder = new TextButtonViewHolder(view);
            holder = textButtonViewHolder;
            // The text-button holder's views are looked up here, not in its constructor.
            textButtonViewHolder.titleView = (TextView) view.findViewById(ViewIds.tv_text);
            textButtonViewHolder.buttonView = (RelativeLayout) view.findViewById(ViewIds.rl_root);
        }
        return holder;
    }

    /**
     * Holds the views of one ticket row, looked up once when the holder is created.
     */
    public final class ProductViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<Product> {

        public final TextView priceText, durationTopText, durationBottomText, zoneTopText, zoneBottomText, bottomDescriptionText, typeText;
        public final LinearLayout zonePragueLayout;
        public final ImageView typeIcon, actionIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(ViewIds.tv_ticket_price);
            durationTopText = (TextView) itemView.findViewById(ViewIds.tv_ticket_duration_top);
            durationBottomText = (TextView) itemView.findViewById(ViewIds.tv_ticket_duration_bottom);
            zoneTopText = (TextView) itemView.findViewById(ViewIds.tv_ticket_zone_top);
            zoneBottomText = (TextView) itemView.findViewById(ViewIds.tv_ticket_zone_bottom);
            zonePragueLayout = (LinearLayout) itemView.findViewById(ViewIds.layout_ticket_zone_prague);
            typeIcon = (ImageView) itemView.findViewById(ViewIds.iv_ticket_type);
            typeText = (TextView) itemView.findViewById(ViewIds.tv_ticket_type);
            actionIcon = (ImageView) itemView.findViewById(ViewIds.iv_ticket_action);
            bottomDescriptionText = (TextView) itemView.findViewById(ViewIds.tv_ticket_bottom_description);
        }

        @Override
        public final void bind(Product item) {
            Product ticket = (Product) item;
            super.bind(ticket);
            // The row click listener is set before the null check, so even a null product gets
            // one.
            itemView.setOnClickListener(new ProductActionClickListener(1, this, ticket));
            if (ticket != null) {
                // The duration is computed once in minutes and feeds both the value on top and the
                // text below.
                float durationMinutes = TicketUtils.getProductDurationMinutes(ticket);
                // This local int shadows the typeIcon field, which is why the image view is
                // reached through this.
                int typeIcon = TicketUtils.getPassTypeIcon(ticket.getType());
                int typeName = TicketUtils.getPassTypeName(ticket.getType());
                String durationTop = TicketUtils.formatDurationValue(durationMinutes, ticket.getDurationType());
                String durationBottom = TicketUtils.formatDurationText(context, ticket.getDurationType(), durationMinutes);
                String price = TicketUtils.formatDoubleTwoDecimals(ticket.getPrice());
                priceText.setText(price);
                // The Prague zone block is set visible or gone on every bind, so a reused row
                // never keeps the previous product's state.
                if (TicketUtils.isPragueOnlyProduct(ticket)) {
                    zonePragueLayout.setVisibility(View.VISIBLE);
                } else {
                    zonePragueLayout.setVisibility(View.GONE);
                }
                zoneTopText.setText(TicketUtils.getProductZoneCode(context, ticket));
                zoneBottomText.setText(TicketUtils.getProductZoneLabel(context, ticket));
                durationTopText.setText(durationTop);
                durationBottomText.setText(durationBottom);
                // The bottom description is always hidden for product rows.
                bottomDescriptionText.setVisibility(View.GONE);
                this.typeIcon.setImageDrawable(getDrawable(typeIcon));
                this.typeText.setText(typeName);
                // A filled star marks a favourite product and an outlined star any other; the
                // icon's own click listener uses action code 3.
                if (TicketsManager.instance.isFavorite(ticket.getId())) {
                    this.actionIcon.setImageDrawable(getDrawable(DrawableResources2.ic_star_black_24px));
                } else {
                    this.actionIcon.setImageDrawable(getDrawable(DrawableResources2.ic_star_border_black_24px));
                }
                this.actionIcon.setOnClickListener(new ProductActionClickListener(3, this, ticket));
            }
        }
    }
}
