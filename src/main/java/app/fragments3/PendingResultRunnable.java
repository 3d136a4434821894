/*
 * Delivers stored results to child screens once the host is active. Each pending result whose tag
 * has a registered child callback is handed to that callback and then removed; results with no
 * receiver stay queued. A failure inside one delivery is reported with its tag, and any other
 * failure is reported as thrown.
 */
package app.fragments3;

import com.drabedex.android.app.BaseFragmentChanger;
import app.reporting.ErrorReporter;

import java.util.Objects;

public class PendingResultRunnable implements Runnable {
    public final BaseFragmentChanger changer;

    public PendingResultRunnable(BaseFragmentChanger baseFragmentChanger) {
        this.changer = baseFragmentChanger;
    }

    @Override
    public void run() {
        if (this.changer.host.isActive()) {
            BaseFragmentChanger baseFragmentChanger = this.changer;
            Objects.requireNonNull(baseFragmentChanger);
            try {
                if (!baseFragmentChanger.state.pendingResults.isEmpty()) {
                    for (BaseFragmentChanger.PendingResult next : baseFragmentChanger.state.pendingResults.values()) {
                        try {
                            // Children are looked up by the result's tag; a missing child leaves
                            // the result in place for a later run.
                            ResultCallback resultCallback = baseFragmentChanger.children.get(next.tag);
                            if (resultCallback != null) {
                                resultCallback.onResult(next.tag, next.result, next.extra);
                                baseFragmentChanger.state.pendingResults.remove(next.tag);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportThrowable(new RuntimeException("tag: " + next.tag.toString(), e));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.reportThrowable(e);
            }
        }
    }
}
