/*
 * Gives subclasses the state store, preference DAO and app context held by a SessionState, passing
 * each through SessionState.checkNotNull before returning it; the superclass is built from the
 * session's host.
 */
package unnamed;

public class OwnerStateAccessor extends BaseStateHolder {
	public final SessionState owner;

	public OwnerStateAccessor(SessionState sessionState) {
		super(sessionState.host);
		this.owner = sessionState;
	}

	public final StateStore getStateStore() {
		StateStore stateStore = this.owner.stateStore;
		SessionState.checkNotNull(stateStore);
		return stateStore;
	}

	public final PreferenceDao getPreferenceDao() {
		PreferenceDao preferenceDao = this.owner.preferenceDao;
		SessionState.checkNotNull(preferenceDao);
		return preferenceDao;
	}

	public final AppContext getAppContext() {
		AppContext appContext = this.owner.appContext;
		SessionState.checkNotNull(appContext);
		return appContext;
	}
}
