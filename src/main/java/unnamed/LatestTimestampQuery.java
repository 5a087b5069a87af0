package unnamed;

public final class LatestTimestampQuery implements DatabaseFunction {
    @Override
    public final Object invoke(Object dbConn) {
        SqlStatement statement = ((SqlConnection) dbConn).prepare("SELECT MAX(timestamp) FROM timeKey");
        try {
            if (statement.step() && !statement.isNull(0)) {
                return Long.valueOf(statement.getLong(0));
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        } finally {
            statement.close();
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T{
        throw (T) th;
    }
}
