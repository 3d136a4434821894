/*
 * Builds a cpm-sorted list of ad units once, in the constructor, from up to three configured
 * networks, then hands the units out in order through hasNext and next. For the MOPUB_GUARANTEED
 * and ADMOB networks it derives a cpm ceiling from the results recorded in TelvoZoUserStats and
 * keeps the units at or below it, optionally plus one above it. For the "facebook" network it only
 * decides whether to include the network's first unit. Building the list can add NetworkStats
 * entries and updates lastIncreaseTime, so it changes the shared stats object.
 */
package telvozo;

import android.content.Context;

import app.device.NetworkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdUnitIterator implements Iterator<AdUnit> {
    public List<AdUnit> adUnits;
    /**
     * Starts at -1 so that the first next() returns index 0; hasNext() compares currentIndex + 1
     * with the list size.
     */
    public int currentIndex = -1;
    public Context context;
    public String country;
    public TelvoZoConfig config;
    public TelvoZoUserStats userStats;

    public AdUnitIterator(Context context, TelvoZoConfig telvoZoConfig, TelvoZoUserStats telvoZoUserStats, String country) {
        this.context = context;
        this.config = telvoZoConfig;
        this.userStats = telvoZoUserStats;
        this.country = country;
        boolean isFastNetwork = NetworkType.getNetworkType(context) == 4;
        // Retry interval: 10 minutes for network type 4, otherwise 12 hours
        long freshnessTime = isFastNetwork ? 600000L : 43200000L;
        this.adUnits = new ArrayList();
        Network2 mopubNetwork = this.config.getNetwork(Network2.MOPUB_GUARANTEED);
        Network2 mopub = mopubNetwork;
        // A network is skipped when it is absent from the config, has no ad units, or its cpm for
        // this country (or the DEFAULT fallback) is -1.0.
        if (mopubNetwork != null && !mopub.getAdUnits().isEmpty() && !mopub.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats mopubStats = this.userStats.getOrCreateNetwork(Network2.MOPUB_GUARANTEED);
            // cpmCeiling is the cpm ceiling, allowOneAbove allows one ad unit above it
            double cpmCeiling = 0.0d;
            boolean allowOneAbove = false;
            // With no recorded attempts yet, the ceiling starts at the country cpm and one unit
            // above it is allowed, to probe higher.
            if (mopubStats.isEmpty()) {
                cpmCeiling = mopub.getCpmForCountry(this.country);
                allowOneAbove = true;
            } else {
                // Entries are kept newest first, so firstEntry is the most recent attempt. When it
                // is 5 days (432000000 ms) old or more, the outer else resets the ceiling to the
                // country cpm.
                TelvoZoUserStats.Entry firstEntry = mopubStats.getFirstEntry();
                boolean canRaise = true;
                if (System.currentTimeMillis() - firstEntry.getDate() < 432000000) {
                    TelvoZoUserStats.Entry lastSuccess = mopubStats.getLastSuccess();
                    TelvoZoUserStats.Entry bestRecentSuccess = mopubStats.findBestRecentSuccess();
                    if (bestRecentSuccess == null || bestRecentSuccess.getCpm() < firstEntry.getCpm() || !firstEntry.isSuccess()) {
                        if (firstEntry.isSuccess()) {
                            // The ceiling stays at the last successful cpm; one unit above is
                            // allowed only if the previous raise is older than freshnessTime.
                            cpmCeiling = lastSuccess.getCpm();
                            if (Math.abs(System.currentTimeMillis() - mopubStats.getLastIncreaseTime()) <= freshnessTime) {
                                canRaise = false;
                            }
                            allowOneAbove = canRaise;
                        } else {
                            // Counts failures at or below the failed cpm since the last success.
                            // findCpmBelow returns 0.0 when no unit is cheaper, and the test below
                            // treats that as having no lower unit.
                            int recentFailures = mopubStats.countRecentFailures(firstEntry.getCpm());
                            double lowerCpm = mopub.findCpmBelow(firstEntry.getCpm());
                            // While fewer than 3 failures or a lower unit exists, the ceiling
                            // drops to the lower unit for freshnessTime, then retries the failed
                            // cpm. Example with units [5,3,1] and a failure at 3: cpmCeiling=1, then cpmCeiling=3
                            // after freshnessTime.
                            if (recentFailures < 3 || lowerCpm != 0.0d) {
                                if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > freshnessTime) {
                                    cpmCeiling = firstEntry.getCpm();
                                } else {
                                    cpmCeiling = lowerCpm;
                                }
                            } else if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > 43200000L) {
                                // Reached with three or more failures and nothing cheaper: after
                                // 12 hours the failed cpm is retried. Until then the ceiling is
                                // 0.0, which admits no unit priced above zero. For example, units
                                // [5,3,1] failing three times at 1 contribute nothing for 12
                                // hours.
                                cpmCeiling = firstEntry.getCpm();
                            } else {
                                cpmCeiling = 0.0d;
                            }
                        }
                    } else if (bestRecentSuccess.getCpm() <= firstEntry.getCpm()) {
                        // Here the newest attempt succeeded, and findBestRecentSuccess started
                        // from it, so the best cpm is at least firstEntry's. An equal cpm keeps
                        // the level and may probe one unit higher, rate-limited by
                        // lastIncreaseTime as above.
                        cpmCeiling = bestRecentSuccess.getCpm();
                        if (Math.abs(System.currentTimeMillis() - mopubStats.getLastIncreaseTime()) <= freshnessTime) {
                            canRaise = false;
                        }
                        allowOneAbove = canRaise;
                    } else {
                        // A recent success paid more than the newest one, so the ceiling goes back
                        // to that better cpm without allowing a unit above it.
                        cpmCeiling = bestRecentSuccess.getCpm();
                    }
                } else {
                    cpmCeiling = mopub.getCpmForCountry(this.country);
                    allowOneAbove = true;
                }
            }
            // Stamping the raise time makes the branches that check lastIncreaseTime refuse
            // another raise until freshnessTime has passed, so the ceiling climbs at most one unit
            // per interval.
            if (allowOneAbove) {
                mopubStats.setLastIncreaseTime(System.currentTimeMillis());
            }
            List<AdUnit> networkAdUnits = mopub.getAdUnits();
            // Walking from the end assumes units are stored by descending cpm. Units [5,3,1] with
            // cpmCeiling=3 give 1 and 3; if allowOneAbove is set, 5 is also added.
            for (int index = networkAdUnits.size() - 1; index >= 0; index--) {
                AdUnit adUnit = networkAdUnits.get(index);
                if (adUnit.getCpm() <= cpmCeiling) {
                    this.adUnits.add(adUnit);
                } else if (allowOneAbove) {
                    this.adUnits.add(adUnit);
                    break;
                } else {
                    break;
                }
            }
        }
        // Follows the same ceiling rules as the MOPUB_GUARANTEED block, except that the starting
        // and reset ceiling comes from config.getCountryCpm. That method reads the ADMOB network's
        // country list and falls back to its DEFAULT entry, which isConfigValid requires.
        Network2 admobNetwork = this.config.getNetwork(Network2.ADMOB);
        Network2 admob = admobNetwork;
        if (admobNetwork != null && !admob.getAdUnits().isEmpty() && !admob.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats admobStats = this.userStats.getOrCreateNetwork(Network2.ADMOB);
            double cpmCeiling = 0.0d;
            boolean allowOneAbove = false;
            if (admobStats.isEmpty()) {
                cpmCeiling = this.config.getCountryCpm(this.country).getCpm();
                allowOneAbove = true;
            } else {
                TelvoZoUserStats.Entry firstEntry = admobStats.getFirstEntry();
                boolean canRaise = true;
                if (System.currentTimeMillis() - firstEntry.getDate() < 432000000) {
                    TelvoZoUserStats.Entry lastSuccess = admobStats.getLastSuccess();
                    TelvoZoUserStats.Entry bestRecentSuccess = admobStats.findBestRecentSuccess();
                    if (bestRecentSuccess == null || bestRecentSuccess.getCpm() < firstEntry.getCpm() || !firstEntry.isSuccess()) {
                        if (firstEntry.isSuccess()) {
                            cpmCeiling = lastSuccess.getCpm();
                            if (Math.abs(System.currentTimeMillis() - admobStats.getLastIncreaseTime()) <= freshnessTime) {
                                canRaise = false;
                            }
                            allowOneAbove = canRaise;
                        } else {
                            int recentFailures = admobStats.countRecentFailures(firstEntry.getCpm());
                            double lowerCpm = admob.findCpmBelow(firstEntry.getCpm());
                            if (recentFailures < 3 || lowerCpm != 0.0d) {
                                if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > freshnessTime) {
                                    cpmCeiling = firstEntry.getCpm();
                                } else {
                                    cpmCeiling = lowerCpm;
                                }
                            } else if (Math.abs(System.currentTimeMillis() - firstEntry.getDate()) > 43200000L) {
                                cpmCeiling = firstEntry.getCpm();
                            } else {
                                cpmCeiling = 0.0d;
                            }
                        }
                    } else if (bestRecentSuccess.getCpm() <= firstEntry.getCpm()) {
                        cpmCeiling = bestRecentSuccess.getCpm();
                        if (Math.abs(System.currentTimeMillis() - admobStats.getLastIncreaseTime()) <= freshnessTime) {
                            canRaise = false;
                        }
                        allowOneAbove = canRaise;
                    } else {
                        cpmCeiling = bestRecentSuccess.getCpm();
                    }
                } else {
                    cpmCeiling = this.config.getCountryCpm(this.country).getCpm();
                    allowOneAbove = true;
                }
            }
            if (allowOneAbove) {
                admobStats.setLastIncreaseTime(System.currentTimeMillis());
            }
            List<AdUnit> networkAdUnits = admob.getAdUnits();
            for (int index = networkAdUnits.size() - 1; index >= 0; index--) {
                AdUnit adUnit = networkAdUnits.get(index);
                if (adUnit.getCpm() <= cpmCeiling) {
                    this.adUnits.add(adUnit);
                } else if (allowOneAbove) {
                    this.adUnits.add(adUnit);
                    break;
                } else {
                    break;
                }
            }
        }
        // The "facebook" network contributes at most its first ad unit and uses no cpm ceiling;
        // the stats only decide whether that unit is included.
        Network2 facebookNetwork = this.config.getNetwork("facebook");
        Network2 facebook = facebookNetwork;
        if (facebookNetwork != null && !facebook.getAdUnits().isEmpty() && !facebook.isCountryExcluded(this.country)) {
            TelvoZoUserStats.NetworkStats facebookStats = this.userStats.getOrCreateNetwork("facebook");
            AdUnit adUnit = null;
            if (facebookStats == null) {
                adUnit = facebook.getAdUnits().get(0);
            } else if (facebookStats.isEmpty()) {
                adUnit = facebook.getAdUnits().get(0);
            } else {
                TelvoZoUserStats.Entry lastFailure = facebookStats.getLastFailure();
                TelvoZoUserStats.Entry firstEntry = facebookStats.getFirstEntry();
                // The unit is included when there are no stats, when the newest entry is 5 days
                // old or more, or when the newest attempt succeeded. After a failure it returns
                // only once enough time has passed since the last failure.
                if (System.currentTimeMillis() - firstEntry.getDate() < 432000000) {
                    if (firstEntry.isSuccess()) {
                        adUnit = facebook.getAdUnits().get(0);
                    } else if (facebookStats.countRecentFailures(10.0d) >= 3) {
                        // With three or more failures at cpm 10.0 or below since the last success,
                        // the wait is 12 hours; with fewer failures it is freshnessTime.
                        if (Math.abs(System.currentTimeMillis() - lastFailure.getDate()) > 43200000L) {
                            adUnit = facebook.getAdUnits().get(0);
                        }
                    } else if (Math.abs(System.currentTimeMillis() - lastFailure.getDate()) > freshnessTime) {
                        adUnit = facebook.getAdUnits().get(0);
                    }
                } else {
                    adUnit = facebook.getAdUnits().get(0);
                }
            }
            if (adUnit != null) {
                // Overwrites the cpm of the unit object held in the config's list with the country
                // cpm, so the sort below ranks it against the other networks by that value.
                adUnit.setCpm(facebook.getCpmForCountry(this.country));
                this.adUnits.add(adUnit);
            }
        }
        // Stable sort by descending cpm, so units with equal cpm keep the network order
        // MOPUB_GUARANTEED, ADMOB, then "facebook".
        if (!this.adUnits.isEmpty()) {
            Collections.sort(this.adUnits, new AdUnitComparator(this));
        }
    }

    @Override
    public boolean hasNext() {
        return this.currentIndex + 1 < this.adUnits.size();
    }

    @Override
    public AdUnit next() {
        // Advances before reading; calling next() past the end throws IndexOutOfBoundsException
        // from ArrayList.get, so check hasNext() first.
        this.currentIndex++;
        AdUnit adUnit = this.adUnits.get(this.currentIndex);
        return adUnit;
    }
}
