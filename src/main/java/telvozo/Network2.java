package telvozo;

import app.json.cache.AfterDeserialize;
import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns its ad units and country cpms, and keeps each one's network back-reference pointing at
 * itself.
 */
@JsonClass(name = "network")
public class Network2 {
    public static final String ADMOB = "admob";
    public static final String FACEBOOK = "facebook";
    public static final String MOPUB_GUARANTEED = "mopub_guaranteed";
    @JsonField(listClass = AdUnit.class, name = "adUnits")
    private List<AdUnit> adUnits = new ArrayList();
    @JsonField(listClass = CountryCpm.class, name = "countries")
    private List<CountryCpm> countryList = new ArrayList();
    @JsonField(name = "name")
    private String name;

    public Network2() {
    }

    public Network2(String str) {
        this.name = str;
    }

    public void addAdUnit(String str) {
        AdUnit adUnit = new AdUnit(str, null);
        adUnit.setNetwork(this);
        this.adUnits.add(adUnit);
    }

    /**
     * Back-references are not part of the JSON, so they must be restored after every load or
     * getNetwork() returns null.
     */
    @AfterDeserialize
    public void afterDeserialize() {
        for (AdUnit network : this.adUnits) {
            network.setNetwork(this);
        }
        for (CountryCpm network2 : this.countryList) {
            network2.setNetwork(this);
        }
    }

    public void addAdUnitWithCpm(String str, double d) {
        AdUnit adUnit = new AdUnit(str, Double.valueOf(d));
        adUnit.setNetwork(this);
        this.adUnits.add(adUnit);
    }

    public void addCountry(String str, double d) {
        CountryCpm countryCpm = new CountryCpm(str, d);
        countryCpm.setNetwork(this);
        this.countryList.add(countryCpm);
    }

    public void addCountries(List<CountryCpm> list) {
        for (CountryCpm next : list) {
            next.setNetwork(this);
            this.countryList.add(next);
        }
    }

    public List<AdUnit> getAdUnits() {
        return this.adUnits;
    }

    public List<CountryCpm> getCountries() {
        return this.countryList;
    }

    /**
     * Matches the country case-insensitively first, then the "DEFAULT" entry, and returns 0.0 when
     * neither exists. With US=2.5 and DEFAULT=1.0, "us" gives 2.5 and "FR" gives 1.0. str must not
     * be null.
     */
    public double getCpmForCountry(String str) {
        for (CountryCpm next : this.countryList) {
            if (str.equalsIgnoreCase(next.getCountry())) {
                return next.getCpm();
            }
        }
        for (CountryCpm next2 : this.countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(next2.getCountry())) {
                return next2.getCpm();
            }
        }
        return 0.0d;
    }

    public CountryCpm getDefaultCountry() {
        for (CountryCpm next : this.countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(next.getCountry())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the first unit in list order whose cpm is strictly below the given value, so the
     * result depends on list order. With units stored [5,3,1], findCpmBelow(3) gives 1. Returns
     * 0.0 when none is lower.
     */
    public double findCpmBelow(double cpm) {
        for (AdUnit next : this.adUnits) {
            if (next.getCpm() < cpm) {
                return next.getCpm();
            }
        }
        return 0.0d;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A cpm of exactly -1.0 excludes the network, and this also applies when the value comes from
     * the DEFAULT fallback.
     */
    public boolean isCountryExcluded(String str) {
        return getCpmForCountry(str) == -1.0d;
    }
}
