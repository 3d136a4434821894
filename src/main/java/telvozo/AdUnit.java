/*
 * Holds one ad unit's id and cpm as read from JSON, plus a back-reference to the Network2 that
 * owns it. The back-reference is not serialized; Network2 fills it in when units are added or
 * deserialized.
 */
package telvozo;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

@JsonClass(name = "adUnit")
public class AdUnit {
    @JsonField(name = "cpm")
    private double cpm;
    @JsonField(name = "id")
    private String id;
    /**
     * Not a JSON field, so it stays null until Network2 sets it; recordResult and isFacebook
     * depend on it being set.
     */
    private Network2 network;

    public AdUnit() {
    }

    public AdUnit(String id, Double cpm) {
        this.id = id;
        if (cpm != null) {
            this.cpm = cpm.doubleValue();
        }
    }

    public double getCpm() {
        return this.cpm;
    }

    public String getId() {
        return this.id;
    }

    public Network2 getNetwork() {
        return this.network;
    }

    public boolean isFacebook() {
        Network2 attachedNetwork = this.network;
        return attachedNetwork != null && "facebook".equals(attachedNetwork.getName());
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setNetwork(Network2 network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return (this.network != null ? this.network.getName() : null) + ":" + this.cpm;
    }
}
