package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.Pass;

/**
 * A pass row's options icon: a menu of the pass actions (2 detail, 1 invoice, 4 move, 5 buy the
 * following pass) for the list's pass handler. Kind 3 is the identifier's inspection, whose
 * handler has detail and buying only.
 */
public final class PassActionClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object holder;
    public final Pass pass;

    public PassActionClickListener(int kind, Object holder, Pass pass) {
        this.kind = kind;
        this.holder = holder;
        this.pass = pass;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_pass_options);
        Menu menu = popupMenu.getMenu();
        menu.findItem(ViewIds.pass_invoice).setVisible(kind != 3);
        menu.findItem(ViewIds.pass_move).setVisible(kind != 3);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        int action = id == ViewIds.pass_detail ? 2 : id == ViewIds.pass_invoice ? 1 : id == ViewIds.pass_move ? 4 : 5;
        PassClickListener.handlePassAction(holder, pass, action);
        return true;
    }
}
