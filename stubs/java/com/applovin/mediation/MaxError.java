/* Stand-in for the AppLovin MAX SDK: the error a failed load reports. */
package com.applovin.mediation;

public class MaxError {
    /** The SDK's code for "no fill". */
    public static final int NO_FILL = 204;

    private final int mCode;
    private final String mMessage;

    public MaxError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + mCode + ", message=" + mMessage + "}";
    }

    static MaxError noFill() {
        return new MaxError(NO_FILL, "No Fill");
    }
}
