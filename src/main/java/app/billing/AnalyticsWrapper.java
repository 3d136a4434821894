/*
 * Adapter around one untyped target whose expected type depends on the method called. b casts it
 * to la.a_2 and passes "clx" with the event, and onComplete casts it to ScheduledFuture.
 */
package app.billing;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.l_2;

import java.util.concurrent.ScheduledFuture;

import app.billing2.BillingHelper;

public class AnalyticsWrapper implements BillingHelper, l_2, qa.a_2, OnCompleteListener {
    public Object target;

    public AnalyticsWrapper(Object target) {
        this.target = target;
    }

    @Override
    public void b(String name, Bundle params) {
        ((la.a_2) this.target).c("clx", name, params);
    }

    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    public AnalyticsWrapper(View source) {
        // Stores the view's overlay as the target, not the view itself.
        this.target = source.getOverlay();
    }
}
