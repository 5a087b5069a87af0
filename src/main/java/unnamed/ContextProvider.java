/*
 * Abstract source of an Android Context and of a nullable supplier of optional URI resolvers.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class ContextProvider {
    public abstract Context getContext();

    @Nullable
    public abstract Supplier2<Optional2<UriValueResolver>> getDataSource();
}
