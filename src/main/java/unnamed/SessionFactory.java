/*
 * Contract for creating user credentials from a session request and configuring a session from
 * one.
 */
package unnamed;

public interface SessionFactory {
    void configure(SessionRequest request, SessionConfig session);

    UserCredentials createSession(SessionRequest request);
}
