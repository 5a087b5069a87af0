/*
 * Holds one account authorization request: an optional account, the account and token type
 * strings, and the requested scopes, kept read-only. The constructor also builds allScopes, the
 * union of those scopes with the scopes of every optional setting; optionalSettings is always the
 * empty map here, so allScopes ends up with exactly the elements of scopes.
 */
package unnamed;

import android.accounts.Account;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class AccountAuthRequest {
    public Integer sessionId;
    @Nullable
    public final Account account;
    public final String accountType;
    public final String authTokenType;

    public final Set scopes;

    public final Map optionalSettings;

    public final NoOptions options;

    public final Set allScopes;

    public AccountAuthRequest(@Nullable Account account2, Set set, String str, String str2) {
        // A null set becomes the empty set; otherwise the caller's set is wrapped in a read-only
        // view, not copied.
        Set requestedScopes = (set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set));
        Map emptySettings = Collections.EMPTY_MAP;
        this.account = account2;
        this.scopes = requestedScopes;
        this.optionalSettings = emptySettings;
        this.accountType = str;
        this.authTokenType = str2;
        this.options = NoOptions.defaultInstance;
        HashSet hashSet = new HashSet(requestedScopes);
        for (ApiScopeSettings settings : (Collection<ApiScopeSettings>) this.optionalSettings.values()) {
            settings.getClass();
            hashSet.addAll(null);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    public static final class Params {
        public AuthCallback callback;
        public String scope;
        public String authTokenType;
        @Nullable
        public Account account;
    }
}
