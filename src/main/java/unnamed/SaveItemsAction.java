/*
 * Database callback: given an open SQLiteConnection, it passes the stored item list to the DAO's
 * deleter through handleMultiple. It returns null only because Function1 needs a return value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;

public final class SaveItemsAction implements Function1 {
    public final ArrayList items;
    public final PaymentCardDao owner;

    public SaveItemsAction(PaymentCardDao paymentCardDao, ArrayList arrayList) {
        this.owner = paymentCardDao;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection supportDatabase = (SQLiteConnection) obj;
        this.owner.deleter.handleMultiple(supportDatabase, this.items);
        return null;
    }
}
