/*
 * A deprecated BasePolicy variant that names itself ALLOW_ALL in toString; its check method has an
 * empty body.
 */
package unnamed;

@Deprecated
public final class AllowAllPolicy extends BasePolicy {
    public static final int DEFAULT_MODE = 0;

    static {
        new AllowAllPolicy();
    }

    // accepts every input without any check
    @Override // unnamed.BasePolicy
    public final void check(String[] names, String host, String[] altNames) {
    }

    @Override
    public final String toString() {
        return "ALLOW_ALL";
    }
}
