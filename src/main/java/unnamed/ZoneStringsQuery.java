package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

/** The valid_zones texts of the products on sale at the date (since <= date <= until, as ISO text). */
public final class ZoneStringsQuery implements Function1 {
    public final Date date;

    public ZoneStringsQuery(Date date) {
        this.date = date;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement stmt = ((SQLiteConnection) connection).prepare("SELECT valid_zones FROM product WHERE available_since <= ? AND available_until >= ?");
        try {
            String day = DateUtils.formatIsoDate(date);
            for (int i = 1; i <= 2; i++) {
                if (day == null) {
                    stmt.bindNull(i);
                } else {
                    stmt.bindText(i, day);
                }
            }
            ArrayList<String> zones = new ArrayList<>();
            while (stmt.step()) {
                zones.add(stmt.isNull(0) ? null : stmt.getText(0));
            }
            return zones;
        } finally {
            stmt.close();
        }
    }
}
