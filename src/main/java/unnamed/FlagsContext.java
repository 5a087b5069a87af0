/*
 * Value object pairing an Android Context with an optional supplier of hermetic file overrides,
 * exposed through the ContextProvider getters. Equality is checked against any ContextProvider
 * through those getters, not just against this class, and hashCode mixes the same two parts.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public final class FlagsContext extends ContextProvider {
    public final Context context;
    @Nullable
    public final Supplier2<Optional2<UriValueResolver>> hermeticFileOverrides;

    public FlagsContext(Context context, @Nullable Supplier2<Optional2<UriValueResolver>> hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    @Nullable
    public final Supplier2<Optional2<UriValueResolver>> getDataSource() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        Supplier2<Optional2<UriValueResolver>> supplier2;
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so an instance of another ContextProvider class with the
        // same context and overrides is equal.
        if (obj instanceof ContextProvider) {
            ContextProvider contextProvider = (ContextProvider) obj;
            // A null overrides supplier matches only a provider whose getDataSource is also null.
            if (this.context.equals(contextProvider.getContext()) && ((supplier2 = this.hermeticFileOverrides) == null ? contextProvider.getDataSource() == null : supplier2.equals(contextProvider.getDataSource()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.context.hashCode();
        Supplier2<Optional2<UriValueResolver>> supplier2 = this.hermeticFileOverrides;
        // Computes (context hash XOR 1000003) times 1000003 in int arithmetic, then XORs the
        // overrides hash, or 0 when the supplier is null.
        return (supplier2 == null ? 0 : supplier2.hashCode()) ^ ((hashCode ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        // Produces text of the form FlagsContext{context=..., hermeticFileOverrides=...}, with
        // null written as "null".
        return StringHelper.concat("FlagsContext{context=", String.valueOf(this.context), ", hermeticFileOverrides=", String.valueOf(this.hermeticFileOverrides), "}");
    }
}
