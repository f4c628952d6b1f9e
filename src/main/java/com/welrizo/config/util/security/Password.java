package com.welrizo.config.util.security;

/**
 * A password whose strength can be rated.
 */
public interface Password {

    /**
     * @return the strength of this password
     */
    PasswordStrengthType checkStrength();
}
