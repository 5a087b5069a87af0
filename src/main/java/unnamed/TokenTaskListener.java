package unnamed;

/**
 * Completes a token task from a registration result.
 */
public final class TokenTaskListener implements TaskOutcomeFilter {
    public final RegistrationChecker registrationChecker;
    public final TaskSetter<AccessTokenResult> resultSource;

    public TokenTaskListener(RegistrationChecker registrationChecker,
            TaskSetter<AccessTokenResult> resultSource) {
        this.registrationChecker = registrationChecker;
        this.resultSource = resultSource;
    }

    /**
     * Sets a {@link TokenResult} built from a registered result that the checker does not
     * accept, and returns {@code true}; otherwise returns {@code false}.
     */
    @Override
    public final boolean acceptData(RegistrationResult registrationResult) {
        // Only registered results that the checker rejects produce a token; every other result is
        // left to other listeners.
        if (registrationResult.getStatus() == PushStatus.RegistrationState.REGISTERED
                && !registrationChecker.isRegistrationValid(registrationResult)) {
            String registrationId = registrationResult.token;
            if (registrationId != null) {
                resultSource.setResult(
                        new TokenResult(
                                registrationId,
                                registrationResult.issuedAt,
                                registrationResult.expiresAt));
                return true;
            }
            // A rejected registration with no token ends here. The method returns false only if
            // this call returns.
            CryptoUtils.throwNullPointer("Null token");
        }
        return false;
    }

    @Override
    public final boolean acceptException(Exception exception) {
        resultSource.trySetException(exception);
        return true;
    }
}
