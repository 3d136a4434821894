/*
 * Holds retention defaults; once the constructor finishes, mode is "3", limit is 3 and
 * retentionMillis is 2592000000.
 */
package config;

public class RetentionSettings {
    public long retentionMillis;
    public Long limit;
    public String mode;

    public RetentionSettings() {
        this.mode = "10";
        this.limit = 10L;
        Long limitValue = 3L;
        this.retentionMillis = 2592000000L;
        this.mode = "3";
        this.limit = limitValue;
        this.retentionMillis = 2592000000L;
    }
}
