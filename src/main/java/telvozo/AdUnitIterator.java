package telvozo;

import android.content.Context;

import app.device.NetworkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the whole candidate list once in the constructor, sorted by cpm descending. next() then
 * walks it in order.
 */
public class AdUnitIterator implements Iterator<AdUnit> {
    public List<AdUnit> adUnits;
    public int currentIndex = -1;
    public Context context;
    public String country;
    public TelvoZoConfig config;
    public TelvoZoUserStats userStats;

    public AdUnitIterator(Context context2, TelvoZoConfig telvoZoConfig, TelvoZoUserStats telvoZoUserStats, String str) {
        this.context = context2;
        this.config = telvoZoConfig;
        this.userStats = telvoZoUserStats;
        this.country = str;
        boolean z = NetworkType.getNetworkType(context2) == 4;
        // Retry interval: 10 minutes for network type 4, otherwise 12 hours
        long freshnessTime = z ? 600000L : 43200000L;
        this.adUnits = new ArrayList();
        // Each cpm network gets its ceiling from its own stats. Entries are newest first, so
        // firstEntry is the latest attempt.
        Network2 network = this.config.getNetwork(Network2.MOPUB_GUARANTEED);
        Network2 network2 = network;
        if (network != null && !network2.getAdUnits().isEmpty() && !network2.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats orCreateNetwork = this.userStats.getOrCreateNetwork(Network2.MOPUB_GUARANTEED);
            // d is the cpm ceiling, z2 allows one ad unit above it
            double d = 0.0d;
            boolean z2 = false;
            // With no history, start at the country cpm and allow one unit above it.
            if (orCreateNetwork.isEmpty()) {
                d = network2.getCpmForCountry(this.country);
                z2 = true;
            } else {
                TelvoZoUserStats.Entry firstEntry = orCreateNetwork.getFirstEntry();
                boolean z3 = true;
                // 432000000 ms is 5 days. If the latest attempt is older than that, the network
                // restarts from the country cpm as if it had no history.
                if (System.currentTimeMillis() - firstEntry.getDate() < 432000000) {
                    TelvoZoUserStats.Entry lastSuccess = orCreateNetwork.getLastSuccess();
                    TelvoZoUserStats.Entry findBestRecentSuccess = orCreateNetwork.findBestRecentSuccess();
                    if (findBestRecentSuccess == null || findBestRecentSuccess.getCpm() < firstEntry.getCpm() || !firstEntry.isSuccess()) {
                        if (firstEntry.isSuccess()) {
                            d = lastSuccess.getCpm();
                            if (Math.abs(System.currentTimeMillis() - orCreateNetwork.getLastIncreaseTime()) <= freshnessTime) {
                                z3 = false;
                            }
                            z2 = z3;
                        } else {
                            // The latest attempt failed. Count failures at or below its cpm and
                            // find the next lower unit.
                            int countRecentFailures = orCreateNetwork.countRecentFailures(firstEntry.getCpm());
                            double findCpmBelow = network2.findCpmBelow(firstEntry.getCpm());
                            // While fewer than 3 failures or a lower unit exists, the ceiling
                            // drops to the lower unit for freshnessTime, then retries the failed
                            // cpm. Example with units [5,3,1] and a failure at 3: d=1, then d=3
                            // after freshnessTime.
                            if (countRecentFailures < 3 || findCpmBelow != 0.0d) {
                                if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > freshnessTime) {
                                    d = firstEntry.getCpm();
                                } else {
                                    d = findCpmBelow;
                                }
                            } else if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > 43200000L) {
                                d = firstEntry.getCpm();
                            } else {
                                d = 0.0d;
                            }
                        }
                    } else if (findBestRecentSuccess.getCpm() <= firstEntry.getCpm()) {
                        d = findBestRecentSuccess.getCpm();
                        if (Math.abs(System.currentTimeMillis() - orCreateNetwork.getLastIncreaseTime()) <= freshnessTime) {
                            z3 = false;
                        }
                        z2 = z3;
                    } else {
                        d = findBestRecentSuccess.getCpm();
                    }
                } else {
                    d = network2.getCpmForCountry(this.country);
                    z2 = true;
                }
            }
            // Recording the raise time makes the next step up wait at least freshnessTime.
            if (z2) {
                orCreateNetwork.setLastIncreaseTime(System.currentTimeMillis());
            }
            List<AdUnit> adUnits2 = network2.getAdUnits();
            // Walking from the end assumes units are stored by descending cpm. Units [5,3,1] with
            // d=3 give 1 and 3; if z2 is set, 5 is also added.
            for (int size = adUnits2.size() - 1; size >= 0; size--) {
                AdUnit adUnit = adUnits2.get(size);
                if (adUnit.getCpm() <= d) {
                    this.adUnits.add(adUnit);
                } else if (z2) {
                    this.adUnits.add(adUnit);
                    break;
                } else {
                    break;
                }
            }
        }
        // Same rules as above, but the base cpm comes from getCountryCpm on the "admob" network.
        Network2 network3 = this.config.getNetwork(Network2.ADMOB);
        Network2 network4 = network3;
        if (network3 != null && !network4.getAdUnits().isEmpty() && !network4.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats orCreateNetwork2 = this.userStats.getOrCreateNetwork(Network2.ADMOB);
            double d2 = 0.0d;
            boolean z4 = false;
            if (orCreateNetwork2.isEmpty()) {
                d2 = this.config.getCountryCpm(this.country).getCpm();
                z4 = true;
            } else {
                TelvoZoUserStats.Entry firstEntry2 = orCreateNetwork2.getFirstEntry();
                boolean z5 = true;
                if (System.currentTimeMillis() - firstEntry2.getDate() < 432000000) {
                    TelvoZoUserStats.Entry lastSuccess2 = orCreateNetwork2.getLastSuccess();
                    TelvoZoUserStats.Entry findBestRecentSuccess2 = orCreateNetwork2.findBestRecentSuccess();
                    if (findBestRecentSuccess2 == null || findBestRecentSuccess2.getCpm() < firstEntry2.getCpm() || !firstEntry2.isSuccess()) {
                        if (firstEntry2.isSuccess()) {
                            d2 = lastSuccess2.getCpm();
                            if (Math.abs(System.currentTimeMillis() - orCreateNetwork2.getLastIncreaseTime()) <= freshnessTime) {
                                z5 = false;
                            }
                            z4 = z5;
                        } else {
                            int countRecentFailures2 = orCreateNetwork2.countRecentFailures(firstEntry2.getCpm());
                            double findCpmBelow2 = network4.findCpmBelow(firstEntry2.getCpm());
                            if (countRecentFailures2 < 3 || findCpmBelow2 != 0.0d) {
                                if (Math.abs(System.currentTimeMillis() - firstEntry2.getDate()) > freshnessTime) {
                                    d2 = firstEntry2.getCpm();
                                } else {
                                    d2 = findCpmBelow2;
                                }
                            } else if (Math.abs(System.currentTimeMillis() - firstEntry2.getDate()) > 43200000L) {
                                d2 = firstEntry2.getCpm();
                            } else {
                                d2 = 0.0d;
                            }
                        }
                    } else if (findBestRecentSuccess2.getCpm() <= firstEntry2.getCpm()) {
                        d2 = findBestRecentSuccess2.getCpm();
                        if (Math.abs(System.currentTimeMillis() - orCreateNetwork2.getLastIncreaseTime()) <= freshnessTime) {
                            z5 = false;
                        }
                        z4 = z5;
                    } else {
                        d2 = findBestRecentSuccess2.getCpm();
                    }
                } else {
                    d2 = this.config.getCountryCpm(this.country).getCpm();
                    z4 = true;
                }
            }
            if (z4) {
                orCreateNetwork2.setLastIncreaseTime(System.currentTimeMillis());
            }
            List<AdUnit> adUnits3 = network4.getAdUnits();
            for (int size2 = adUnits3.size() - 1; size2 >= 0; size2--) {
                AdUnit adUnit2 = adUnits3.get(size2);
                if (adUnit2.getCpm() <= d2) {
                    this.adUnits.add(adUnit2);
                } else if (z4) {
                    this.adUnits.add(adUnit2);
                    break;
                } else {
                    break;
                }
            }
        }
        // "facebook" contributes at most its first ad unit, gated by failure timing instead of a
        // cpm ceiling.
        Network2 network5 = this.config.getNetwork("facebook");
        Network2 network6 = network5;
        if (network5 != null && !network6.getAdUnits().isEmpty() && !network6.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats orCreateNetwork3 = this.userStats.getOrCreateNetwork("facebook");
            AdUnit adUnit3 = null;
            if (orCreateNetwork3 == null) {
                adUnit3 = network6.getAdUnits().get(0);
            } else if (orCreateNetwork3.isEmpty()) {
                adUnit3 = network6.getAdUnits().get(0);
            } else {
                TelvoZoUserStats.Entry lastFailure = orCreateNetwork3.getLastFailure();
                TelvoZoUserStats.Entry firstEntry3 = orCreateNetwork3.getFirstEntry();
                // A latest success, or history older than 5 days, includes the unit right away.
                if (System.currentTimeMillis() - firstEntry3.getDate() < 432000000) {
                    if (firstEntry3.isSuccess()) {
                        adUnit3 = network6.getAdUnits().get(0);
                    } else if (orCreateNetwork3.countRecentFailures(10.0d) >= 3) {
                        if (Math.abs(System.currentTimeMillis() - lastFailure.getDate()) > 43200000L) {
                            adUnit3 = network6.getAdUnits().get(0);
                        }
                    } else if (Math.abs(System.currentTimeMillis() - lastFailure.getDate()) > freshnessTime) {
                        adUnit3 = network6.getAdUnits().get(0);
                    }
                } else {
                    adUnit3 = network6.getAdUnits().get(0);
                }
            }
            if (adUnit3 != null) {
                // This overwrites the cpm on the config's own AdUnit object so it sorts among the
                // others. The new value stays on that shared object.
                adUnit3.setCpm(network6.getCpmForCountry(this.country));
                this.adUnits.add(adUnit3);
            }
        }
        if (!this.adUnits.isEmpty()) {
            Collections.sort(this.adUnits, new AdUnitComparator(this));
        }
    }

    @Override
    public boolean hasNext() {
        return this.currentIndex + 1 < this.adUnits.size();
    }

    /**
     * Call only after hasNext() returns true, since ArrayList.get throws past the end.
     */
    @Override
    public AdUnit next() {
        this.currentIndex++;
        AdUnit adUnit = this.adUnits.get(this.currentIndex);
        return adUnit;
    }
}
