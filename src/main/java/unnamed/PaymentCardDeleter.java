/*
 * Deletes the paymentCard row with the given id on the connection passed to invoke, then returns
 * null. The statement is closed in a finally block even when binding or stepping fails. Any
 * throwable is passed on unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class PaymentCardDeleter implements Function1 {
    public final int paymentCardId;

    public PaymentCardDeleter(int paymentCardId) {
        this.paymentCardId = paymentCardId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int paymentCardId = this.paymentCardId;
            SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM paymentCard WHERE id = ?");
            // The int id is widened to long, which is the type bindLong takes.
            long id = paymentCardId;
            try {
                // Parameter index 1 is the first placeholder, because SQLite binding is 1-based.
                statement.bindLong(1, id);
                // A single step runs the delete. If no row matches, nothing is removed and no
                // error is raised.
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable as is, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates even when it is a
        // checked exception.
        throw (T) thrown;
    }
}
