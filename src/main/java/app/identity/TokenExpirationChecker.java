/*
 * Decides whether a persisted entry needs refreshing, using a shared instance created on first use
 * and the system clock in seconds. An entry counts as expired when a() is empty, or when g() plus
 * b() falls before now plus one hour.
 */
package app.identity;

import android.text.TextUtils;

import app.tabs.CrashlyticsLogger;
import ob.d_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenExpirationChecker {
    /**
     * One hour, 3600 seconds, of margin: with now at 10000, a sum of 13000 counts as expired
     * because 13000 < 13600.
     */
    public static final long EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1);
    /**
     * Anchored at both ends by \A and \z, the pattern matches "A" followed by exactly 38 word
     * characters or hyphens, 39 characters in all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern
            .compile("\\AA[\\w-]{38}\\z");
    public static TokenExpirationChecker instance;

    public final CrashlyticsLogger clock;

    public TokenExpirationChecker(CrashlyticsLogger clock) {
        this.clock = clock;
    }

    /**
     * Also creates CrashlyticsLogger.lastInstance if it is absent; the checker keeps whatever
     * logger existed when it was first built.
     */
    public static TokenExpirationChecker getInstance() {
        if (CrashlyticsLogger.lastInstance == null) {
            CrashlyticsLogger.lastInstance = new CrashlyticsLogger();
        }
        CrashlyticsLogger logger = CrashlyticsLogger.lastInstance;
        if (instance == null) {
            instance = new TokenExpirationChecker(logger);
        }
        return instance;
    }

    public long getTimeMillis() {
        // The clock field is only null-checked; the time itself comes from
        // System.currentTimeMillis.
        Objects.requireNonNull(clock);
        return System.currentTimeMillis();
    }

    public long getTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getTimeMillis());
    }

    public boolean isExpired(d_2 persistedInstallationEntry) {
        if (TextUtils.isEmpty(persistedInstallationEntry.a())) {
            return true;
        }
        long expiresInSecs = persistedInstallationEntry.g();
        return expiresInSecs + persistedInstallationEntry.b() < getTimeSeconds() + EXPIRY_SECONDS;
    }
}
