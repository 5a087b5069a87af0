/*
 * Turns a list of recipient strings into rows. HeaderedListAdapter keeps the list and the row
 * layout, onCreateViewHolder inflates that layout into a UserViewHolder, and bind shows the row's
 * string in the holder's text view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The recent recipients of TicketsTransferActivity, one e-mail a row; a row click goes to listener. */
public final class TransferUsersAdapter extends HeaderedListAdapter<String> {

    public TransferUsersAdapter(Context context, List<String> users, int itemLayout) {
        super(context, users, itemLayout);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is inflated from the itemLayout given to the
        // constructor.
        return new UserViewHolder(inflateView(parent, itemLayout));
    }

    public final class UserViewHolder extends ItemViewHolder<String> {
        public final TextView userView;

        public UserViewHolder(View view) {
            super(view);
            // The layout passed as itemLayout must contain tv_transfer_user. Otherwise userView is
            // null and setText in bind throws.
            userView = view.findViewById(R.id.tv_transfer_user);
        }

        @Override
        public final void bind(String user) {
            // The base bind runs first, and then the same string is written into the row's text.
            super.bind(user);
            userView.setText(user);
        }
    }
}
