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

    public Network2 addNetwork(String str) {
        Network2 network2 = new Network2(str);
        this.networks.add(network2);
        return network2;
    }

    public List<AdUnit> getAdmobAdUnits() {
        return getNetwork("admob").getAdUnits();
    }

    /**
     * Reads only the "admob" network. Tries the exact country case-insensitively, then DEFAULT.
     * Returns null only when both are absent, which isConfigValid rejects.
     */
    public CountryCpm getCountryCpm(String str) {
        List<CountryCpm> countries = getNetwork("admob").getCountries();
        for (CountryCpm next : countries) {
            if (str.equalsIgnoreCase(next.getCountry())) {
                return next;
            }
        }
        for (CountryCpm next2 : countries) {
            if (DEFAULT_COUNTRY.equalsIgnoreCase(next2.getCountry())) {
                return next2;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match. Returns null when no network has that name.
     */
    public Network2 getNetwork(String str) {
        for (Network2 next : this.networks) {
            if (next.getName().equals(str)) {
                return next;
            }
        }
        return null;
    }
}
