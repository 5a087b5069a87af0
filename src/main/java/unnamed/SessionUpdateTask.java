/*
 * Applies a login change to the measurement service on its scheduler's thread. With no token it
 * clears the session; with a token it stores a new SessionData for the user.
 */
package unnamed;

public final class SessionUpdateTask implements Runnable {
    public final String token;
    public final String userId;
    public final String provider;
    public final long expiresAt;
    public final Repository2 owner;

    public SessionUpdateTask(Repository2 repository, String token, String userId, String provider, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.provider = provider;
        this.expiresAt = expiresAt;
        this.owner = repository;
    }

    @Override
    public final void run() {
        MeasurementService service = owner.service;
        String userId = this.userId;
        String token = this.token;
        // checkOnThread runs before any service field is read or written. With a null token the
        // change applies only when no user is set or the current user is the same one; a different
        // current user is left untouched.
        if (token == null) {
            service.getScheduler().checkOnThread();
            String current = service.currentUserId;
            if (current == null || current.equals(userId)) {
                service.currentUserId = userId;
                service.currentSession = null;
            }
        } else {
            // With a token, the user and the session are replaced whatever user was set before.
            SessionData session = new SessionData(provider, token, expiresAt);
            service.getScheduler().checkOnThread();
            String current = service.currentUserId;
            if (current != null) current.equals(userId);
            service.currentUserId = userId;
            service.currentSession = session;
        }
    }
}
