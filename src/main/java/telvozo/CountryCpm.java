/*
 * Holds a country code and its cpm as read from JSON, plus a non-serialized back-reference to the
 * owning Network2. The entry named DEFAULT is the fallback for countries that are not listed, and
 * a cpm of -1.0 marks a country as excluded.
 */
package telvozo;

import android.support.v4.media.e_2;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

@JsonClass(name = "country")
public class CountryCpm {
    public static final String DEFAULT_COUNTRY = "DEFAULT";
    @JsonField(name = "cpm")
    private double cpm;
    @JsonField(name = "country")
    private String country;
    private Network2 network;

    public CountryCpm() {
    }

    public CountryCpm(String country, double cpm) {
        this.country = country;
        this.cpm = cpm;
    }

    public String getCountry() {
        return this.country;
    }

    public double getCpm() {
        return this.cpm;
    }

    public Network2 getNetwork() {
        return this.network;
    }

    public void setNetwork(Network2 network) {
        this.network = network;
    }

    @Override
    public String toString() {
        StringBuilder sb = e_2.startWith("CountryCpm{cpm=");
        sb.append(this.cpm);
        sb.append(", country='");
        sb.append(this.country);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
