/*
 * Builds the error text for a timed-out connection acquire, naming reader or writer, then dumps
 * the writer pool followed by the reader pool regardless of which one timed out, and passes the
 * text to ObjectUtils2.throwSqlError with code 5.
 */
package unnamed;

import kotlin.Unit;

import android.database.SQLException;

public final class PoolTimeoutReporter implements StatementFactory {
    public final ConnectionManager pools;
    public final boolean isReader;

    public PoolTimeoutReporter(ConnectionManager connectionManager, boolean z) {
        this.pools = connectionManager;
        this.isReader = z;
    }

    @Override // unnamed.StatementFactory
    public final Object invoke() {
        String kind = this.isReader ? "reader" : "writer";
        StringBuilder builder = new StringBuilder();
        builder.append("Timed out attempting to acquire a " + kind + " connection.");
        builder.append("\n\nWriter pool:\n");
        ConnectionManager connectionManager = this.pools;
        connectionManager.writerPool.dumpState(builder);
        builder.append("Reader pool:");
        builder.append('\n');
        connectionManager.readerPool.dumpState(builder);
        String sb = builder.toString();
        // An SQLException from that call is printed and then rethrown unchanged.
        try {
            ObjectUtils2.throwSqlError(5, sb);
            throw null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
