package telvozo;

import android.support.v4.media.e_2;

import app.json.cache.AfterDeserialize;
import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Attempt history per network name. It is saved by StatsSaveTask and read back by StatsLoadTask.
 */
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

        public Entry(long j, double d, boolean z) {
            this.date = j;
            this.cpm = d;
            this.success = z;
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
            StringBuilder e = e_2.startWith("Entry{date=");
            e.append(new Date(this.date).toString());
            e.append(", cpm=");
            e.append(this.cpm);
            e.append(", success=");
            e.append(this.success);
            e.append('}');
            return e.toString();
        }
    }

    @JsonClass(name = "NetworkStats")
    public static class NetworkStats {
        /**
         * Newest first, because addEntry prepends.
         */
        @JsonField(listClass = TelvoZoUserStats.Entry.class, name = "entries")
        private List<TelvoZoUserStats.Entry> entries = new ArrayList();
        /**
         * lastFailed and lastSuccess are not serialized. afterDeserialize rebuilds them from
         * entries.
         */
        private Entry lastFailed;
        @JsonField(name = "lastIncreaseTime")
        private long lastIncreaseTime;
        private Entry lastSuccess;
        @JsonField(name = "name")
        private String name;

        public NetworkStats() {
        }

        public NetworkStats(String str) {
            this.name = str;
        }

        public static String getName(NetworkStats networkStats) {
            return networkStats.name;
        }

        /**
         * Entries are newest first, so the first match of each kind is the most recent.
         */
        @AfterDeserialize
        public void afterDeserialize() {
            for (Entry next : this.entries) {
                if (this.lastSuccess == null && next.success) {
                    this.lastSuccess = next;
                } else if (this.lastFailed == null && !next.success) {
                    this.lastFailed = next;
                }
            }
        }

        public void recordAttempt(AdUnit adUnit, boolean z) {
            addEntry(new Entry(System.currentTimeMillis(), adUnit.getCpm(), z));
        }

        // Newest entry first; entries older than 7 days are dropped
        public void addEntry(Entry entry) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(entry);
            // 604800000 ms is 7 days. The new entry is always kept, and the list is rebuilt rather
            // than edited in place.
            long currentTimeMillis = System.currentTimeMillis() - 604800000;
            for (Entry next : this.entries) {
                if (next.date > currentTimeMillis) {
                    arrayList.add(next);
                }
            }
            this.entries = arrayList;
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
        public int countRecentFailures(double d) {
            int i = 0;
            long j = 0;
            // Also stops at the first entry older than 5 days (432000000 ms).
            long currentTimeMillis = System.currentTimeMillis() - 432000000;
            for (Entry next : this.entries) {
                if (next.success || next.date < currentTimeMillis) {
                    break;
                } else if (next.cpm <= d && Math.abs(j - next.date) >= 3600000) {
                    j = next.date;
                    i++;
                }
            }
            return i;
        }

        /**
         * Precondition: entries is non-empty. Callers check isEmpty() first.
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
         * Starts from the most recent success whatever its age. An older success replaces it only
         * if its cpm is higher and it is within 5 days. Successes of 2.0 today, 3.0 two days ago
         * and 4.0 six days ago give 3.0. Returns null when there is no success.
         */
        public Entry findBestRecentSuccess() {
            Entry entry = null;
            long currentTimeMillis = System.currentTimeMillis() - 432000000;
            for (Entry next : this.entries) {
                if (next.success) {
                    if (entry == null) {
                        entry = next;
                    } else if (next.cpm > entry.cpm && next.date >= currentTimeMillis) {
                        entry = next;
                    }
                }
            }
            return entry;
        }

        public boolean hasEntries() {
            return this.entries != null && !this.entries.isEmpty();
        }

        public boolean isEmpty() {
            return this.entries.isEmpty();
        }

        public void setLastIncreaseTime(long j) {
            this.lastIncreaseTime = j;
        }

        @Override
        public String toString() {
            StringBuilder e = e_2.startWith("NetworkStats{entries=");
            e.append(this.entries);
            e.append(", lastIncreaseTime=");
            e.append(new Date(this.lastIncreaseTime).toString());
            e.append(", lastSuccess=");
            e.append(this.lastSuccess);
            e.append(", lastFailed=");
            e.append(this.lastFailed);
            e.append('}');
            return e.toString();
        }
    }

    public TelvoZoUserStats() {
    }

    /**
     * Copies the list only, so both objects share the same NetworkStats instances.
     */
    public TelvoZoUserStats(TelvoZoUserStats telvoZoUserStats) {
        this.networks = new ArrayList(telvoZoUserStats.networks);
    }

    /**
     * Exact, case-sensitive match. A created entry is added to networks and is included in the
     * next save.
     */
    public TelvoZoUserStats.NetworkStats getOrCreateNetwork(String str) {
        for (TelvoZoUserStats.NetworkStats next : this.networks) {
            if (str.equals(NetworkStats.getName(next))) {
                return next;
            }
        }
        NetworkStats networkStats = new NetworkStats(str);
        this.networks.add(networkStats);
        return networkStats;
    }

    @Override
    public String toString() {
        StringBuilder e = e_2.startWith("TelvoZoUserStats{networks=");
        e.append(this.networks);
        e.append('}');
        return e.toString();
    }
}
