/*
 * Describes one ad network as read from JSON: its name, its ad units and its per-country cpm
 * entries. Each child gets a back-reference to this network, either after deserialization or
 * through the add methods; AdUnit.getNetwork and recordResult rely on it. Country lookups fall
 * back to the DEFAULT entry, and findCpmBelow and isCountryExcluded build on that to serve
 * AdUnitIterator's ceiling rules.
 */
package telvozo;

import app.json.cache.AfterDeserialize;
import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.List;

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

    public Network2(String name) {
        this.name = name;
    }

    public void addAdUnit(String id) {
        // A null cpm leaves the unit's cpm at 0.0.
        AdUnit adUnit = new AdUnit(id, null);
        adUnit.setNetwork(this);
        this.adUnits.add(adUnit);
    }

    /**
     * The back-references are not JSON fields, so they have to be restored here after each
     * deserialization.
     */
    @AfterDeserialize
    public void afterDeserialize() {
        for (AdUnit adUnit : this.adUnits) {
            adUnit.setNetwork(this);
        }
        for (CountryCpm countryCpm : this.countryList) {
            countryCpm.setNetwork(this);
        }
    }

    public void addAdUnitWithCpm(String id, double cpm) {
        AdUnit adUnit = new AdUnit(id, Double.valueOf(cpm));
        adUnit.setNetwork(this);
        this.adUnits.add(adUnit);
    }

    public void addCountry(String country, double cpm) {
        CountryCpm countryCpm = new CountryCpm(country, cpm);
        countryCpm.setNetwork(this);
        this.countryList.add(countryCpm);
    }

    public void addCountries(List<CountryCpm> countries) {
        for (CountryCpm countryCpm : countries) {
            countryCpm.setNetwork(this);
            this.countryList.add(countryCpm);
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
     * neither exists. With US=2.5 and DEFAULT=1.0, "us" gives 2.5 and "FR" gives 1.0. country must not
     * be null.
     */
    public double getCpmForCountry(String country) {
        for (CountryCpm countryCpm : this.countryList) {
            if (country.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm.getCpm();
            }
        }
        for (CountryCpm countryCpm : this.countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm.getCpm();
            }
        }
        return 0.0d;
    }

    public CountryCpm getDefaultCountry() {
        for (CountryCpm countryCpm : this.countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        return null;
    }

    /**
     * Returns the cpm of the first unit in list order that is cheaper than cpm, which is the next
     * lower step when units are stored by descending cpm. For example, units [5,3,1] with cpm 5
     * give 3. Returns 0.0 when no unit is cheaper.
     */
    public double findCpmBelow(double cpm) {
        for (AdUnit adUnit : this.adUnits) {
            if (adUnit.getCpm() < cpm) {
                return adUnit.getCpm();
            }
        }
        return 0.0d;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A country is excluded when its own entry, or the DEFAULT entry it falls back to, has cpm
     * -1.0. With DEFAULT=-1.0 and US=2.0, only US is served.
     */
    public boolean isCountryExcluded(String country) {
        return getCpmForCountry(country) == -1.0d;
    }
}
