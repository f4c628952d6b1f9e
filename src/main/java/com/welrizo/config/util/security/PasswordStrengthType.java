package com.welrizo.config.util.security;

/**
 * Strength of a password, from the weakest to the strongest.
 */
public enum PasswordStrengthType {
    /**
     * WelrizoAdminPassword picks a strength by its index here, so reordering or adding constants
     * changes every rating.
     */
    VERY_WEAK,
    WEAK,
    MODERATE,
    STRONG,
    VERY_STRONG
}
