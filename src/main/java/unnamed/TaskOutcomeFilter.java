/*
 * Two predicates: one decides whether a failure exception is accepted, the other whether a
 * RegistrationResult is.
 */
package unnamed;

public interface TaskOutcomeFilter {
    boolean acceptException(Exception exception);

    boolean acceptData(RegistrationResult registrationResult);
}
