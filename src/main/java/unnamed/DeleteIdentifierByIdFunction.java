/*
 * Deletes the identifier row with the captured id when invoked with an SQLiteConnection and
 * returns null; the statement is closed in finally and any throwable is rethrown unchecked.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DeleteIdentifierByIdFunction implements Function1 {
    public final int $identifierId;

    public DeleteIdentifierByIdFunction(int identifierId) {
        this.$identifierId = identifierId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int identifierId = this.$identifierId;
            SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM identifier WHERE id = ?");
            try {
                prepare.bindLong(1, identifierId);
                // A single step executes the DELETE; an id with no matching row simply deletes
                // nothing and nothing reports it.
                prepare.step();
                return null;
            } finally {
                prepare.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
