/*
 * Root of the server config: a list of Network2 entries, looked up by exact, case-sensitive name.
 * getCountryCpm repeats Network2's country lookup on the admob network but returns the CountryCpm
 * itself, or null when neither the country nor DEFAULT is listed.
 */
package telvozo;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.util.ArrayList;
import java.util.List;

@JsonClass(name = "telvoZoConfig")
public class TelvoZoConfig {
    public static final String CONFIG_KEY = "telvoZoConfig";
    public static final String DEFAULT_COUNTRY = "DEFAULT";
    @JsonField(listClass = Network2.class, name = "networks")
    private List<Network2> networks = new ArrayList();

    public Network2 addNetwork(String name) {
        Network2 network = new Network2(name);
        this.networks.add(network);
        return network;
    }

    /**
     * Assumes the admob network exists, since getNetwork returns null otherwise.
     */
    public List<AdUnit> getAdmobAdUnits() {
        return getNetwork("admob").getAdUnits();
    }

    /**
     * Also needs the admob network to be present, and country must not be null because
     * equalsIgnoreCase is called on it.
     */
    public CountryCpm getCountryCpm(String country) {
        List<CountryCpm> countries = getNetwork("admob").getCountries();
        for (CountryCpm countryCpm : countries) {
            if (country.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        for (CountryCpm countryCpm : countries) {
            if (DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        return null;
    }

    public Network2 getNetwork(String name) {
        for (Network2 network : this.networks) {
            if (network.getName().equals(name)) {
                return network;
            }
        }
        return null;
    }
}
