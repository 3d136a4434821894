/*
 * Immutable value holder for twelve device and build attributes, exposed through the
 * AndroidClientInfo getters. Equality and hashing cover all twelve fields and treat null as a
 * valid value. Two instances match when every attribute is equal or null on both sides. toString
 * names each field in declaration order.
 */
package app.logging;

public final class AndroidClientInfoValue extends AndroidClientInfo {

    private final Integer sdkVersion;
    private final String model;
    private final String hardware;
    private final String device;
    private final String product;
    private final String osBuild;
    private final String manufacturer;
    private final String fingerprint;
    private final String locale;
    private final String country;
    private final String mccMnc;
    private final String applicationBuild;

    /**
     * Stores each argument as given, with no null checks, so any attribute may be null.
     */
    public AndroidClientInfoValue(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild, AndroidClientInfoToken token) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final String getApplicationBuild() {
        return this.applicationBuild;
    }

    @Override
    public final String getCountry() {
        return this.country;
    }

    @Override
    public final String getDevice() {
        return this.device;
    }

    @Override
    public final String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public final String getHardware() {
        return this.hardware;
    }

    @Override
    public final String getLocale() {
        return this.locale;
    }

    @Override
    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public final String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public final String getModel() {
        return this.model;
    }

    @Override
    public final String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public final String getProduct() {
        return this.product;
    }

    @Override
    public final Integer getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * Accepts any AndroidClientInfo, not only this class, and compares through its getters. Each
     * field is compared null-safely: null equals only null, otherwise equals() is called on this
     * side's value. The checks short-circuit in the order sdkVersion, model, hardware, device,
     * product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, and applicationBuild
     * decides last.
     */
    @Override
    public final boolean equals(Object obj) {
        // Fields are copied to locals so the long condition below reads each one once.
        String applicationBuild = this.applicationBuild;
        String device = this.device;
        String hardware = this.hardware;
        String fingerprint = this.fingerprint;
        String locale = this.locale;
        String manufacturer = this.manufacturer;
        String model = this.model;
        String mccMnc = this.mccMnc;
        String osBuild = this.osBuild;
        String product = this.product;
        Integer sdkVersion = this.sdkVersion;
        String country = this.country;
        // Identity shortcut, taken before any of the other object's getters are called.
        if (obj == this) {
            return true;
        }
        // A null argument fails instanceof and falls through to false.
        if (obj instanceof AndroidClientInfo) {
            // Casting to the supertype lets an instance of another AndroidClientInfo
            // implementation with the same values compare equal.
            AndroidClientInfo AndroidClientInfo = (AndroidClientInfo) obj;
            if ((sdkVersion == null ? AndroidClientInfo.getSdkVersion() == null : sdkVersion.equals(AndroidClientInfo.getSdkVersion())) && (model == null ? AndroidClientInfo.getModel() == null : model.equals(AndroidClientInfo.getModel())) && (hardware == null ? AndroidClientInfo.getHardware() == null : hardware.equals(AndroidClientInfo.getHardware())) && (device == null ? AndroidClientInfo.getDevice() == null : device.equals(AndroidClientInfo.getDevice())) && (product == null ? AndroidClientInfo.getProduct() == null : product.equals(AndroidClientInfo.getProduct())) && (osBuild == null ? AndroidClientInfo.getOsBuild() == null : osBuild.equals(AndroidClientInfo.getOsBuild())) && (manufacturer == null ? AndroidClientInfo.getManufacturer() == null : manufacturer.equals(AndroidClientInfo.getManufacturer())) && (fingerprint == null ? AndroidClientInfo.getFingerprint() == null : fingerprint.equals(AndroidClientInfo.getFingerprint())) && (locale == null ? AndroidClientInfo.getLocale() == null : locale.equals(AndroidClientInfo.getLocale())) && (country == null ? AndroidClientInfo.getCountry() == null : country.equals(AndroidClientInfo.getCountry())) && (mccMnc == null ? AndroidClientInfo.getMccMnc() == null : mccMnc.equals(AndroidClientInfo.getMccMnc()))) {
                return applicationBuild == null ? AndroidClientInfo.getApplicationBuild() == null : applicationBuild.equals(AndroidClientInfo.getApplicationBuild());
            }
        }
        return false;
    }

    /**
     * Chains the field hashes. The first step is sdkHash ^ 1000003, and each further field applies
     * h = (h * 1000003) ^ fieldHash, in the same order as equals, with null counting as 0. Java
     * int multiplication wraps silently, so only the low 32 bits of each product survive. For
     * example, an sdkVersion of 30 starts the chain at 30 ^ 1000003 = 1000029.
     */
    @Override
    public final int hashCode() {
        int fieldHash;
        String applicationBuild = this.applicationBuild;
        String device = this.device;
        String hardware = this.hardware;
        String fingerprint = this.fingerprint;
        String locale = this.locale;
        String manufacturer = this.manufacturer;
        String model = this.model;
        String mccMnc = this.mccMnc;
        String osBuild = this.osBuild;
        String product = this.product;
        Integer sdkVersion = this.sdkVersion;
        String country = this.country;
        // Covers sdkVersion through product and ends with a multiply, ready for osBuild's hash to
        // be XORed in next.
        int partialHash = ((((((((((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003) ^ (model == null ? 0 : model.hashCode())) * 1000003) ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003) ^ (device == null ? 0 : device.hashCode())) * 1000003) ^ (product == null ? 0 : product.hashCode())) * 1000003;
        // fieldHash is reused: first for osBuild, later for locale.
        if (osBuild == null) {
            fieldHash = 0;
        } else {
            fieldHash = osBuild.hashCode();
        }
        int hash = (((((partialHash ^ fieldHash) * 1000003) ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003) ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        if (locale == null) {
            fieldHash = 0;
        } else {
            fieldHash = locale.hashCode();
        }
        // The last field, applicationBuild, is XORed in without a further multiply.
        return ((((((hash ^ fieldHash) * 1000003) ^ (country == null ? 0 : country.hashCode())) * 1000003) ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003) ^ (applicationBuild == null ? 0 : applicationBuild.hashCode());
    }

    /**
     * Produces AndroidClientInfo{sdkVersion=..., model=..., ...}. Fields appended straight to the
     * builder print a null value as "null".
     */
    public final String toString() {
        String applicationBuild = this.applicationBuild;
        String device = this.device;
        String hardware = this.hardware;
        String fingerprint = this.fingerprint;
        String locale = this.locale;
        String manufacturer = this.manufacturer;
        String model = this.model;
        String mccMnc = this.mccMnc;
        String osBuild = this.osBuild;
        String product = this.product;
        Integer sdkVersion = this.sdkVersion;
        String country = this.country;
        StringBuilder builder = android.support.v4.media.e_2.startWith("AndroidClientInfo{sdkVersion=");
        // The cast to Object selects append(Object), which writes the Integer's decimal text or
        // "null".
        builder.append((Object) sdkVersion);
        builder.append(", model=");
        builder.append(model);
        builder.append(", hardware=");
        builder.append(hardware);
        builder.append(", device=");
        builder.append(device);
        builder.append(", product=");
        builder.append(product);
        builder.append(", osBuild=");
        builder.append(osBuild);
        builder.append(", manufacturer=");
        builder.append(manufacturer);
        builder.append(", fingerprint=");
        builder.append(fingerprint);
        builder.append(", locale=");
        builder.append(locale);
        builder.append(", country=");
        builder.append(country);
        builder.append(", mccMnc=");
        builder.append(mccMnc);
        builder.append(", applicationBuild=");
        return android.support.v4.media.b_2.appendBoth(builder, applicationBuild, "}");
    }
}
