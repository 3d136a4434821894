/*
 * Lists workouts on the watch, with the list coming from the phone app through the Wearable Data
 * and Message APIs. The layout is inflated through a WatchViewStub, so the view fields stay null
 * until its listener fires; a connection failure that arrives earlier is parked in
 * pendingConnectionResult and shown then. requestWorkoutsList either asks for the list directly
 * once a workout is prepared, or asks the phone to open its app and polls with retryRunnable until
 * onDataChanged sets workoutsListReceived. Tapping a row sends the workout id to the phone and
 * opens WorkoutActivity, and phone messages can open that screen or finish this one.
 */
package com.drabedex.hiit.wear;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.hiit.R;
import com.drabedex.hiit.wear.workoutslist.WorkoutsListAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.Iterator;

public class WorkoutsListActivity extends BaseWearActivity implements WearableListView.ClickListener, com.google.android.gms.wearable.DataApi.DataListener
{
    WearableListView listView;
    /**
     * Stays null until the first workouts list arrives, and is replaced by a new adapter on each
     * later list.
     */
    WorkoutsListAdapter adapter;
    /**
     * Set by the "/hiit-workout-prepared" message and never cleared here; it picks which request
     * path requestWorkoutsList takes.
     */
    private boolean workoutPrepared;
    /**
     * Set in onDataChanged when the list data item arrives, and checked by both retry paths so
     * they stop sending requests.
     */
    private boolean workoutsListReceived;
    /**
     * Taken from the window insets and passed to each new WorkoutsListAdapter.
     */
    private boolean isRoundScreen;
    private Handler handler;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private TextView infoText;
    /**
     * Holds a connection failure reported before the stub's layout is inflated, so it can be shown
     * once the views exist.
     */
    private ConnectionResult pendingConnectionResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.hiit_aw_activity_workoutslist);

        handler = new Handler();

        // WatchViewStub inflates its layout after setContentView returns, so the views below can
        // only be looked up inside this listener.
        final WatchViewStub watchViewStub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        watchViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener()
        {
            @Override
            public final void onLayoutInflated(WatchViewStub watchViewStub)
            {
                loadingBar = (ProgressBar) findViewById(R.id.barLoading);
                loadingText = (TextView) findViewById(R.id.txtLoading);
                infoText = (TextView) findViewById(R.id.txtInformation);
                listView = (WearableListView) findViewById(R.id.wearable_list);
                // Replays a failure that onConnectionFailed could not show because infoText was
                // still null.
                if (pendingConnectionResult != null)
                    showConnectionError(pendingConnectionResult);
            }
        });

        watchViewStub.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener()
        {
            @Override
            public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
            {
                // Setting this listener replaces the view's own inset handling, so the insets are
                // forwarded to the stub by hand before their roundness is recorded.
                watchViewStub.onApplyWindowInsets(insets);
                isRoundScreen = insets.isRound();
                return insets;
            }
        });

        connect();
    }

    @Override
    public final void onConnected(Bundle connectionHint)
    {
        super.onConnected(connectionHint);
        // The listener needs a connected client and is removed again in onPause.
        Wearable.DataApi.addListener(apiClient, this);
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        super.onConnectionFailed(connectionResult);
        // A null infoText means the stub has not inflated yet, so the result is kept for
        // onLayoutInflated.
        if (infoText != null)
            showConnectionError(connectionResult);
        else
            pendingConnectionResult = connectionResult;
    }

    private void showConnectionError(@NonNull ConnectionResult connectionResult)
    {
        // Request code 1001 links this resolution to onActivityResult and to the error dialog's
        // request code. A SendIntentException is only printed, and the status text below is still
        // shown.
        if (connectionResult.hasResolution())
        {
            // The error has a resolution that can be started for the user.
            try
            {
                // Start an Activity that tries to resolve the error
                if (connectionResult.hasResolution())
                    startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 1001, null, 0, 0, 0);
            }
            catch (IntentSender.SendIntentException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // No resolution available, show the error dialog.

            int errorCode = connectionResult.getErrorCode();
            // The error code travels in the fragment arguments under DIALOG_ERROR, and the same
            // string is used as the fragment tag.
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            Bundle arg = new Bundle();
            arg.putInt(ErrorDialogFragment.DIALOG_ERROR, errorCode);
            fragment.setArguments(arg);
            fragment.show(getFragmentManager(), ErrorDialogFragment.DIALOG_ERROR);
        }
        // Runs only after the views are inflated, because hideLoading and infoText need them.
        hideLoading();
        infoText.setVisibility(View.VISIBLE);
        // With no message, the text is the connectionError string followed by ": " and the code,
        // so code 7 ends in ": 7".
        if (TextUtils.isEmpty(connectionResult.getErrorMessage()))
            infoText.setText(getString(R.string.connectionError) + ": " + connectionResult.getErrorCode());
        else
            infoText.setText(connectionResult.getErrorMessage());
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data)
    {
        // Reconnects only after a successful resolution started with 1001, and only if the client
        // is not already connected or connecting, so no second connect runs.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
        {
            if (!apiClient.isConnected() && !apiClient.isConnecting())
                apiClient.connect();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Counts resends of "/hiit-open-mobile-app" and is reset to zero once the list has arrived.
     */
    private int retryCount = 0;

    @Override
    protected final void requestWorkoutsList()
    {
        // With a prepared workout, the list is requested directly and requested once more after
        // 500 ms if it has not arrived by then.
        if (workoutPrepared)
        {
            sendMessage("/hiit-workouts-list");
            handler.postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    if (!workoutsListReceived)
                        sendMessage("/hiit-workouts-list");
                }
            }, 500);
        }
        else if (adapter == null || adapter.getItemCount() == 0)
        {
            // Runs only while no list is shown: it asks the phone to open its app, then starts the
            // polling loop.
            sendMessage("/hiit-open-mobile-app");
            handler.postDelayed(retryRunnable, 500);
        }
    }

    /**
     * Re-posts itself every 500 ms and resends the request until the list arrives. Starting at 0,
     * runs one to six raise the count to 6 and each sends a message; the seventh run, about 3.5 s
     * after the first request, finds 6 > 5 and stops, shows infoText and hides the loading views.
     */
    private Runnable retryRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            if (!workoutsListReceived)
            {
                if (retryCount > 5)
                {
                    infoText.setVisibility(View.VISIBLE);
                    hideLoading();
                }
                else
                {
                    retryCount++;
                    handler.postDelayed(retryRunnable, 500);
                    sendMessage("/hiit-open-mobile-app");
                }
            }
            else
                retryCount = 0;
        }
    };

    @Override
    protected final void showPairDeviceError()
    {
        // Shows the pair-device message in place of the loading views.
        super.showPairDeviceError();
        infoText.setText(com.drabedex.hiit.R.string.connectionErrorPleasePairDevice);
        infoText.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    protected void onPause()
    {
        // Pairs with the addListener call in onConnected.
        Wearable.DataApi.removeListener(apiClient, this);
        // When the watch screen is closing and the close did not come from the phone's
        // "/hiit-app-closed" message, the phone is told; otherwise the loading text is reset for
        // the next resume.
        if (!appClosed && isFinishing())
            sendMessage("/hiit-app-closed");
        else if (loadingText != null)
            loadingText.setText(R.string.Loading);
        // Stops the polling loop so it cannot send messages or touch views while paused.
        handler.removeCallbacks(retryRunnable);
        super.onPause();
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEvents)
    {
        Iterator iterator = dataEvents.iterator();
        while (iterator.hasNext())
        {
            DataEvent event = (DataEvent) iterator.next();
            // Type 1 is DataEvent.TYPE_CHANGED, so deleted data items are skipped.
            if (event.getType() == 1)
            {
                new StringBuilder("DataItem changed: ").append(event.getDataItem().getUri().getPath());
                DataItem item = event.getDataItem();
                // Only an exact path match counts as the workouts list.
                if (item.getUri().getPath().compareTo("/hiit-workouts-list") == 0)
                {
                    // Both retry paths check this flag, so setting it stops further requests.
                    workoutsListReceived = true;
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    if (listView != null)
                    {
                        listView.setVisibility(View.VISIBLE);
                        infoText.setVisibility(View.GONE);
                        hideLoading();
                        com.drabedex.hiit.wear.workoutslist.WorkoutsListData workoutsData = new com.drabedex.hiit.wear.workoutslist.WorkoutsListData(dataMap);
                        // A fresh adapter is built from the DataMap on each update, using the
                        // screen shape recorded from the insets.
                        adapter = new WorkoutsListAdapter(isRoundScreen, this, workoutsData);
                        listView.setAdapter(adapter);
                        listView.setClickListener(this);
                    }
                    else
                        Log.w("HIITWear_WorkoutsListActivity", "updateList() - view not prepared");
                }
            }
            else
                event.getType();
        }
    }

    /**
     * Dereferences views that exist only after the stub has inflated.
     */
    private void hideLoading()
    {
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {
        // Expects each row's tag to be a boxed Long workout id; the cast unboxes it, so a null tag
        // throws.
        long workoutId = (long) viewHolder.itemView.getTag();
        // The id is sent as the byte payload produced by ByteUtils.toBytes.
        sendMessage("/hiit-open-workout", com.drabedex.hiit.wear.utils.ByteUtils.toBytes(workoutId));
        // The workout screen opens right away without waiting for a reply from the phone.
        startActivity(new Intent(this, WorkoutActivity.class));
    }

    @Override
    public void onTopEmptyRegionClick()
    {
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent)
    {
        super.onMessageReceived(messageEvent);
        if ("/hiit-opening-workout".equals(messageEvent.getPath()))
            startActivity(new Intent(this, WorkoutActivity.class));
        else if ("/hiit-workout-prepared".equals(messageEvent.getPath()))
        {
            // The flag makes later list requests go straight to "/hiit-workouts-list".
            workoutPrepared = true;
            Intent intent = new Intent(this, WorkoutActivity.class);
            intent.putExtra("EXTRA_WORKOUT_OPENED", true);
            startActivity(intent);
        }
        else if ("/hiit-app-closed".equals(messageEvent.getPath()))
        {
            // Marks the close as coming from the phone, so onPause does not send
            // "/hiit-app-closed" back.
            appClosed = true;
            finish();
        }
    }

    /**
     * Builds the Google Play services error dialog for the error code stored in its arguments,
     * using request code 1001 like the resolution path.
     */
    public static final class ErrorDialogFragment extends DialogFragment
    {
        public static final String DIALOG_ERROR = "dialog_error";

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            int errorCode = getArguments().getInt(DIALOG_ERROR);
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1001, null);
        }

        @Override
        public final void onDismiss(DialogInterface dialog)
        {
            getActivity();
        }
    }
}
