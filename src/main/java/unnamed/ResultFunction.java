package unnamed;

/**
 * Runs the given SqlStatement and returns whatever execute() yields.
 */
public final class ResultFunction implements DatabaseFunction {
    @Override
    public final Object invoke(Object o) {
        SqlStatement statement = (SqlStatement) o;
        return statement.execute();
    }
}
