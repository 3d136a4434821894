/*
 * Singleton encoder that passes a LogRequest's event list to the output context's add under the
 * "logRequest" descriptor.
 */
package app.logging;

import java.io.IOException;

public final class LogRequestEncoder implements eb.e_2 {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final eb.d_2 logRequestField = eb.d_2.isConnected("logRequest");

    @Override
    public final void encode(Object object, Object objectEncoderContext) throws IOException {
        // Wrong argument types fail here with ClassCastException.
        eb.f_2 encoderContext = (eb.f_2) objectEncoderContext;
        LogRequest logRequest = (LogRequest) object;

        encoderContext.add(logRequestField, logRequest.getLogRequests());
    }
}
