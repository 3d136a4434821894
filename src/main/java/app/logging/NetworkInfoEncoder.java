/*
 * Singleton encoder that passes a NetworkInfo's network type, then its mobile subtype, to the
 * output context's add under the descriptors "networkType" and "mobileSubtype".
 */
package app.logging;

import java.io.IOException;

public final class NetworkInfoEncoder implements eb.e_2 {

    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final eb.d_2 networkTypeField = eb.d_2.isConnected("networkType");
    public static final eb.d_2 mobileSubtypeField = eb.d_2.isConnected("mobileSubtype");

    @Override
    public final void encode(Object obj, Object output) throws IOException {

        // The input must be a NetworkInfo and the output the context type, or these casts throw.
        NetworkInfo networkConnectionInfo = (NetworkInfo) obj;
        eb.f_2 objectEncoderContext = (eb.f_2) output;
        objectEncoderContext.add(networkTypeField, networkConnectionInfo.getNetworkType());
        objectEncoderContext.add(mobileSubtypeField, networkConnectionInfo.getMobileSubtype());
    }

}
