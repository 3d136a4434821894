package app.reveal;

import android.os.Build;

public class RevealSupport {
    // Reveal mode: 2 on API 21 and above, 1 below.
    public static int revealMode;

    static {
        // Fixed once, at class load. API 21 is where circular reveal appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            revealMode = 2;
        } else {
            revealMode = 1;
        }
    }
}
