// Stand-in for a Firebase SDK part the tree lacks: the stored installation entry of Firebase
// Installations (PersistedInstallationEntry, obfuscated ob.d_2 in this tree). It holds the
// installation id, its registration status (0 migration pending, 1 not generated, 2 unregistered,
// 3 registered, 4 registration failed) and the auth token with its creation time and lifetime.
package ob;

public class d_2 {
    public final String installationId;
    public final int registrationStatus;
    public final String authToken;
    public final long tokenCreationEpochSeconds;
    public final long expiresInSeconds;

    public d_2(String installationId, int registrationStatus, String authToken,
               long tokenCreationEpochSeconds, long expiresInSeconds) {
        this.installationId = installationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.tokenCreationEpochSeconds = tokenCreationEpochSeconds;
        this.expiresInSeconds = expiresInSeconds;
    }

    /** The auth token. */
    public String a() {
        return authToken;
    }

    /** When the auth token was made, in seconds since the epoch. */
    public long b() {
        return tokenCreationEpochSeconds;
    }

    /** The installation id. */
    public String c() {
        return installationId;
    }

    /** The registration status. */
    public int f() {
        return registrationStatus;
    }

    /** How long the auth token is valid, in seconds. */
    public long g() {
        return expiresInSeconds;
    }

    /** Whether the registration failed. */
    public boolean h() {
        return registrationStatus == 4;
    }

    /** Whether the id exists but is not registered yet. */
    public boolean j() {
        return registrationStatus == 2;
    }
}
