// Stand-in for a Firebase SDK part the tree lacks: the analytics connector (AnalyticsConnector in
// firebase-analytics-interop, obfuscated la.a_2 in this tree), through which Crashlytics logs an
// event under an origin ("clx" for Crashlytics).
package la;

import android.os.Bundle;

public interface a_2 {
    void c(String origin, String name, Bundle params);
}
