// Stand-in for a Crashlytics SDK part the tree lacks: the analytics event receiver
// (AnalyticsEventReceiver in firebase-crashlytics, obfuscated qa.a_2 in this tree), which gets each
// analytics event (name and parameters) that Crashlytics keeps as a breadcrumb.
package qa;

import android.os.Bundle;

public interface a_2 {
    void b(String name, Bundle params);
}
