package com.welrizo.config.util.security;

/**
 * The administrator password of the product (also used for the Policy Broker). Its strength grows
 * with each kind of character it holds (lower case, upper case, digits, others) and with its
 * length (8 and 12 characters); a password shorter than 4 characters is always very weak.
 */
public class WelrizoAdminPassword implements Password {

    private final String password;

    public WelrizoAdminPassword(String password) {
        // A null password is rated like an empty one: very weak.
        this.password = password == null ? "" : password;
    }

    public PasswordStrengthType checkStrength() {
        int length = password.length();
        if (length < 4) {
            return PasswordStrengthType.VERY_WEAK;
        }
        // Two points for length and one for each kind of character give a score of 0 to 6.
        int score = (length >= 8 ? 1 : 0) + (length >= 12 ? 1 : 0)
                + (password.chars().anyMatch(Character::isLowerCase) ? 1 : 0)
                + (password.chars().anyMatch(Character::isUpperCase) ? 1 : 0)
                + (password.chars().anyMatch(Character::isDigit) ? 1 : 0)
                + (password.chars().anyMatch(c -> !Character.isLetterOrDigit(c)) ? 1 : 0);
        PasswordStrengthType[] types = PasswordStrengthType.values();
        // The score minus one is the index, clamped. "abcd" scores 1 and is VERY_WEAK. "Abcdefg1"
        // scores 4 and is STRONG. Scores 5 and 6 are both VERY_STRONG.
        return types[Math.max(0, Math.min(score, types.length) - 1)];
    }
}
