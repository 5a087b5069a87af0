package unnamed;

/**
 * The timetable server's address and user id, and the geocoder's address. These are settings:
 * the callers read a field first and choose their own default only while it is null.
 */
public final class SessionStore {
    public static SessionStore instance = new SessionStore();

    /** The base address of the timetable (CRWS) server. */
    public String serverUrl;
    /** The user id sent with every timetable request. */
    public String userId;
    /** The base address of the geocoder (PhotonApi). */
    public String photonBaseUrl;

    public static SessionStore getInstance() {
        return instance;
    }

    /**
     * Called when the user is signed out. The store holds no user data, only the servers'
     * settings, which stay for the next user.
     */
    public void clear() {
    }
}
