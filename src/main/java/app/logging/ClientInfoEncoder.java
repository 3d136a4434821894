/*
 * Singleton encoder that passes a ClientInfoBase's client type, then its Android client info, to
 * the output context's add under the descriptors "clientType" and "androidClientInfo".
 */
package app.logging;

import java.io.IOException;

public final class ClientInfoEncoder implements eb.e_2 {

    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final eb.d_2 clientTypeField = eb.d_2.isConnected("clientType");
    public static final eb.d_2 androidClientInfoField = eb.d_2.isConnected("androidClientInfo");

    public ClientInfoEncoder() {

    }

    @Override
    public final void encode(Object input, Object output) throws IOException {

        // Both casts throw ClassCastException when the caller passes other types.
        ClientInfoBase clientInfo = (ClientInfoBase) input;
        eb.f_2 objectEncoderContext = (eb.f_2) output;

        objectEncoderContext.add(clientTypeField, clientInfo.getClientType());
        objectEncoderContext.add(androidClientInfoField, clientInfo.getAndroidClientInfo());
    }

}
