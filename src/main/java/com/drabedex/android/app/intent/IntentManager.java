/*
 * Fans activity results out to registered listeners and replays queued results once the lifecycle
 * resumes. dispatchActivityResult offers each result to every listener and reports whether any
 * accepted it. onStateChanged posts a PendingResultDelivery on resume when results are queued, and
 * on destroy empties the listeners and stored objects while leaving pendingResults untouched.
 * PendingResult is the persisted, parcelable form of one queued result.
 */
package com.drabedex.android.app.intent;

import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;

import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.android.app.LifecycleListener;
import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import activityresult.ActivityResultListener;
import parcelable.ParcelableCreator;
import parcelable.Persisted;

public class IntentManager implements LifecycleListener {
	public Set<ActivityResultListener> listeners = Collections.synchronizedSet(new LinkedHashSet<ActivityResultListener>());
	public SparseArray<Object> storedObjects = new SparseArray<Object>();
	public List<PendingResult> pendingResults = Collections.synchronizedList(new ArrayList<PendingResult>());
	public LifecycleDispatcher lifecycle;
	public Handler handler = new Handler();

	public final synchronized boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		boolean res = false;
		// Iterating over a copy lets listeners register or unregister during dispatch, and every
		// listener is called even after an earlier one returns true.
		for(ActivityResultListener l : new ArrayList<ActivityResultListener>(listeners)) {
			if (l.onActivityResult(requestCode, resultCode, data))
				res = true;
		}
		return res;
	}

	@Override
	public synchronized void onStateChanged(LifecycleDispatcher.LifecycleState state) {
		if (state.isResumed()) {
			// Delivery is posted rather than run inline, so it happens after this callback
			// returns, and the runnable checks the resumed state again before dispatching.
			if (!pendingResults.isEmpty())
				handler.post(new PendingResultDelivery(this));
		} else if (state.isDestroyed()) {
			listeners.clear();
			storedObjects.clear();
		}
	}

	public static class PendingResult extends BaseParcelable {
		@Persisted
		public int requestCode;

		@Persisted
		public int resultCode;

		@Persisted
		public Intent data;

		public PendingResult() {

		}

		public PendingResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}

		@Override
		public boolean usesPersistedFields() {
			return true;
		}

		public static final ParcelableCreator CREATOR = new ParcelableCreator(PendingResult.class);
	}
}
