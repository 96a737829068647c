/*
 * Immutable holder of a name, a token and an enabled flag; the constructor keeps only the name,
 * the token and its last boolean argument.
 */
package account;

public final class AuthInfo {
    private final boolean enabled;
    private final String name;
    private final String token;

    public AuthInfo(String name, String token, boolean flag, int value, boolean z) {
        this.name = name;
        this.token = token;
        this.enabled = z;
    }

    final boolean isEnabled() {
        return this.enabled;
    }

    final String getName() {
        return this.name;
    }

    final String getToken() {
        return this.token;
    }
}
