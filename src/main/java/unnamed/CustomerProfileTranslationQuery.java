/*
 * Looks up one translation row for a customer profile, preferring the requested language and
 * falling back to English, as a Function1 run on an SQLiteConnection. The captured id and language
 * code are bound into a prepared statement. The first row, if any, becomes a
 * CustomerProfileTranslation, otherwise null is returned. The statement is closed on every path,
 * and any throwable is rethrown unchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;

public final class CustomerProfileTranslationQuery implements Function1 {
    public final int $customerProfileId;
    public final String $languageCode;

    public CustomerProfileTranslationQuery(int customerProfileId, String languageCode) {
        this.$customerProfileId = customerProfileId;
        this.$languageCode = languageCode;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int customerProfileId = this.$customerProfileId;
            String languageCode = this.$languageCode;
            // Both lang placeholders get the same code. The ORDER BY expression is 1 for the
            // requested language and 0 for 'en', so DESC puts the requested row first and LIMIT 1
            // keeps it. For example, "cs" with both rows present returns the "cs" row, and with
            // only an "en" row returns that one.
            SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM customer_profile_translation WHERE cp = ? AND (lang = ? OR lang = 'en') ORDER BY lang = ? DESC LIMIT 1");
            try {
                prepare.bindLong(1, customerProfileId);
                prepare.bindText(2, languageCode);
                prepare.bindText(3, languageCode);
                // Indexes are resolved by column name, so reading does not depend on the column
                // order of SELECT *.
                int idIndex = SQLiteStatementUtil.getColumnIndex(prepare, "id");
                int secondIdIndex = SQLiteStatementUtil.getColumnIndex(prepare, "cp");
                int langIndex = SQLiteStatementUtil.getColumnIndex(prepare, "lang");
                int nameIndex = SQLiteStatementUtil.getColumnIndex(prepare, "name");
                int shortNameIndex = SQLiteStatementUtil.getColumnIndex(prepare, "short_name");
                CustomerProfileTranslation result = null;
                // Only the first row is read; with no matching row the result stays null.
                if (prepare.step()) {
                    int id = (int) prepare.getLong(idIndex);
                    int secondId = (int) prepare.getLong(secondIdIndex);
                    String lang = prepare.isNull(langIndex) ? null : prepare.getText(langIndex);
                    String name = prepare.isNull(nameIndex) ? null : prepare.getText(nameIndex);
                    String shortName = null;
                    if (!prepare.isNull(shortNameIndex)) {
                        shortName = prepare.getText(shortNameIndex);
                    }
                    result = new CustomerProfileTranslation(id, secondId, lang, name, shortName);
                }
                return result;
            } finally {
                // Runs even when binding or reading throws, so the statement is never left open.
                prepare.close();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unwrapped, letting checked exceptions escape invoke,
            // which cannot declare them.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
