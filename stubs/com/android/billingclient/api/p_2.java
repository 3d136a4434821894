// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// p_2: the timeout of an acknowledge call: tells its listener the service timed out.
package com.android.billingclient.api;

public final class p_2 implements Runnable {
    private final b_2 listener;
    private final int kind;

    public p_2(b_2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.a(s_2.m);
    }
}
