/*
 * Records each ad attempt per network so that AdUnitIterator can choose cpm ceilings.
 * TelvoZoUserStats holds one NetworkStats per network name. Each NetworkStats keeps timestamped
 * Entry results newest first, pruned to 7 days on every add, plus cached pointers to the latest
 * success and latest failure, which are rebuilt after deserialization. The failure-count and
 * best-success queries look back 5 days from now.
 */
package telvozo;

import android.support.v4.media.e_2;

import app.json.cache.AfterDeserialize;
import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonClass(name = "TelvoZoUserStats")
public class TelvoZoUserStats {
    @JsonField(listClass = TelvoZoUserStats.NetworkStats.class, name = "networks")
    private List<TelvoZoUserStats.NetworkStats> networks = new ArrayList();

    @JsonClass(name = "Entry")
    public static class Entry {
        @JsonField(name = "cpm")
        public double cpm;
        @JsonField(name = "date")
        public long date;
        @JsonField(name = "success")
        public boolean success;

        public Entry() {
        }

        public Entry(long date, double cpm, boolean success) {
            this.date = date;
            this.cpm = cpm;
            this.success = success;
        }

        public double getCpm() {
            return this.cpm;
        }

        public long getDate() {
            return this.date;
        }

        public boolean isSuccess() {
            return this.success;
        }

        @Override
        public String toString() {
            StringBuilder sb = e_2.startWith("Entry{date=");
            sb.append(new Date(this.date).toString());
            sb.append(", cpm=");
            sb.append(this.cpm);
            sb.append(", success=");
            sb.append(this.success);
            sb.append('}');
            return sb.toString();
        }
    }

    @JsonClass(name = "NetworkStats")
    public static class NetworkStats {
        @JsonField(listClass = TelvoZoUserStats.Entry.class, name = "entries")
        private List<TelvoZoUserStats.Entry> entries = new ArrayList();
        /**
         * Not serialized; afterDeserialize restores it and addEntry updates it, the same as
         * lastSuccess.
         */
        private Entry lastFailed;
        /**
         * Time of the last ceiling raise by AdUnitIterator. It is a JSON field, so it is saved
         * with the stats and raises stay rate-limited across reloads.
         */
        @JsonField(name = "lastIncreaseTime")
        private long lastIncreaseTime;
        private Entry lastSuccess;
        @JsonField(name = "name")
        private String name;

        public NetworkStats() {
        }

        public NetworkStats(String name) {
            this.name = name;
        }

        public static String getName(NetworkStats networkStats) {
            return networkStats.name;
        }

        /**
         * Entries are newest first, so the first success and the first failure met are the latest
         * of each.
         */
        @AfterDeserialize
        public void afterDeserialize() {
            for (Entry entry : this.entries) {
                if (this.lastSuccess == null && entry.success) {
                    this.lastSuccess = entry;
                } else if (this.lastFailed == null && !entry.success) {
                    this.lastFailed = entry;
                }
            }
        }

        /**
         * Stores the unit's current cpm; for the "facebook" unit that is the country cpm
         * AdUnitIterator wrote into it.
         */
        public void recordAttempt(AdUnit adUnit, boolean success) {
            addEntry(new Entry(System.currentTimeMillis(), adUnit.getCpm(), success));
        }

        // Newest entry first; entries older than 7 days are dropped
        public void addEntry(Entry entry) {
            // Builds a new list instead of inserting, so a list obtained earlier from getEntries
            // no longer reflects the stats.
            ArrayList keptEntries = new ArrayList();
            keptEntries.add(entry);
            long cutoff = System.currentTimeMillis() - 604800000;
            for (Entry existing : this.entries) {
                if (existing.date > cutoff) {
                    keptEntries.add(existing);
                }
            }
            this.entries = keptEntries;
            if (entry.success) {
                this.lastSuccess = entry;
            } else {
                this.lastFailed = entry;
            }
        }

        public List<Entry> getEntries() {
            return this.entries;
        }

        // Counts failures at or below the given cpm since the last success, at most one per hour
        public int countRecentFailures(double maxCpm) {
            int count = 0;
            long lastCountedDate = 0;
            long cutoff = System.currentTimeMillis() - 432000000;
            // Stops at the first success or at the first entry older than 5 days. lastCountedDate
            // starts at 0, so the first qualifying failure always counts. For example, failures at
            // cpm 3 at 11:05, 10:30 and 10:00 count 11:05, skip 10:30 (35 minutes apart) and count
            // 10:00, giving 2.
            for (Entry entry : this.entries) {
                if (entry.success || entry.date < cutoff) {
                    break;
                } else if (entry.cpm <= maxCpm && Math.abs(lastCountedDate - entry.date) >= 3600000) {
                    lastCountedDate = entry.date;
                    count++;
                }
            }
            return count;
        }

        /**
         * Throws on an empty list, so callers check isEmpty() first.
         */
        public Entry getFirstEntry() {
            return this.entries.get(0);
        }

        public Entry getLastFailure() {
            return this.lastFailed;
        }

        public long getLastIncreaseTime() {
            return this.lastIncreaseTime;
        }

        public Entry getLastSuccess() {
            return this.lastSuccess;
        }

        /**
         * The newest success always seeds the result, whatever its age, and the method returns
         * null when there is no success. A success further down the list replaces it only if it
         * pays more and is within 5 days. For example, successes at 2 today, 4 three days ago and
         * 6 six days ago give 4.
         */
        public Entry findBestRecentSuccess() {
            Entry best = null;
            long cutoff = System.currentTimeMillis() - 432000000;
            for (Entry candidate : this.entries) {
                if (candidate.success) {
                    if (best == null) {
                        best = candidate;
                    } else if (candidate.cpm > best.cpm && candidate.date >= cutoff) {
                        best = candidate;
                    }
                }
            }
            return best;
        }

        public boolean hasEntries() {
            return this.entries != null && !this.entries.isEmpty();
        }

        public boolean isEmpty() {
            return this.entries.isEmpty();
        }

        public void setLastIncreaseTime(long lastIncreaseTime) {
            this.lastIncreaseTime = lastIncreaseTime;
        }

        @Override
        public String toString() {
            StringBuilder sb = e_2.startWith("NetworkStats{entries=");
            sb.append(this.entries);
            sb.append(", lastIncreaseTime=");
            sb.append(new Date(this.lastIncreaseTime).toString());
            sb.append(", lastSuccess=");
            sb.append(this.lastSuccess);
            sb.append(", lastFailed=");
            sb.append(this.lastFailed);
            sb.append('}');
            return sb.toString();
        }
    }

    public TelvoZoUserStats() {
    }

    /**
     * Copies the list of NetworkStats but not the objects, so both instances share and change the
     * same per-network stats.
     */
    public TelvoZoUserStats(TelvoZoUserStats other) {
        this.networks = new ArrayList(other.networks);
    }

    /**
     * Never returns null: an unknown name gets a new, empty NetworkStats that is added here, so
     * merely querying changes what the next save writes.
     */
    public TelvoZoUserStats.NetworkStats getOrCreateNetwork(String name) {
        for (TelvoZoUserStats.NetworkStats stats : this.networks) {
            if (name.equals(NetworkStats.getName(stats))) {
                return stats;
            }
        }
        NetworkStats networkStats = new NetworkStats(name);
        this.networks.add(networkStats);
        return networkStats;
    }

    @Override
    public String toString() {
        StringBuilder sb = e_2.startWith("TelvoZoUserStats{networks=");
        sb.append(this.networks);
        sb.append('}');
        return sb.toString();
    }
}
