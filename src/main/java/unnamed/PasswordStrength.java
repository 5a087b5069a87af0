package unnamed;

/** Strength levels of the password tester, weakest first (callers switch on the ordinal). */
public enum PasswordStrength {
    VERY_WEAK,
    WEAK,
    MODERATE,
    GOOD,
    STRONG
}
