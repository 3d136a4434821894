// Stand-in for AppLovin MAX's error object (com.applovin.impl.mediation.MaxErrorImpl) behind the
// MaxError interface. Codes as in MAX: 204 no fill, -1009 no network.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxError;

public class MaxErrorImpl implements MaxError {
    public static final int NO_FILL = 204;
    public static final int NO_NETWORK = -1009;
    public static final int INVALID_AD_UNIT_ID = -5603;

    private final int code;
    private final String message;

    public MaxErrorImpl(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
