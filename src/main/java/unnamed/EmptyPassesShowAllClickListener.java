/*
 * Handles the show-all button on an empty passes screen: it extends the list captured when the
 * listener was made with the missing-identifier header and then the valid and expired passes,
 * hands the list to the adapter, and swaps the empty view for the list.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;

import java.util.ArrayList;
import java.util.Date;

public final class EmptyPassesShowAllClickListener implements View.OnClickListener {
    public final PassesFragment owner;
    public final ArrayList identifiers;
    public final IdentifiersSortResult sortResult;
    public final Date date;

    public EmptyPassesShowAllClickListener(PassesFragment passesFragment, ArrayList arrayList, IdentifiersSortResult identifiersSortResult, Date date) {
        this.owner = passesFragment;
        this.identifiers = arrayList;
        this.sortResult = identifiersSortResult;
        this.date = date;
    }

    @Override
    public final void onClick(View view) {
        PassesFragment passesFragment = this.owner;
        IdentifiersSortResult identifiersSortResult = this.sortResult;
        ArrayList arrayList = this.identifiers;
        // The header comes first, built from all identifiers and the default one; valid passes are
        // added before expired ones, so expired ones sit lower in the list.
        PassesFragment.addMissingIdentifierHeader(arrayList, identifiersSortResult.getAllIdentifiers(), identifiersSortResult.defaultIdentifier);
        // Both groups are added with the date captured when the listener was made, not the time of
        // the click.
        passesFragment.addIdentifierListItems(arrayList, identifiersSortResult.validPasses, this.date);
        passesFragment.addIdentifierListItems(arrayList, identifiersSortResult.expiredPasses, this.date);
        passesFragment.showExtraSections = true;
        passesFragment.passAdapter.setItems(arrayList);
        passesFragment.binding.emptyView.setVisibility(View.GONE);
        passesFragment.binding.recyclerView.setVisibility(View.VISIBLE);
    }
}
