/*
 * Manages one GoogleApiClient per screen across the activity lifecycle: built in onCreate,
 * connected on resume, disconnected on destroy. The message listener is attached whenever the
 * client is connected while the screen is in front, and detached on pause, so messages arrive only
 * at a resumed screen. Once connected, a fresh query of connected nodes decides which of two
 * overridable hooks runs. Outgoing messages also look up the nodes each time and go to all of
 * them.
 */
package com.drabedex.hiit.wear;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * Base of the watch screens: the Play services connection to the phone, sending messages to every
 * connected node and receiving the phone's messages. "/hiit-app-closed" from the phone closes the
 * screen without answering it.
 */
public abstract class BaseWearActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener
{
    private static final String TAG = "HIITWear_BaseWearActivity";

    public GoogleApiClient apiClient;
    /** Set when the phone closed the app, so the screen does not tell the phone again. */
    protected boolean appClosed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The client is built but not connected here; connect() runs later, from onResume.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    protected void connect()
    {
        // Skips the call while a connection is up or in progress, so repeated resumes never start
        // a second attempt.
        if (!apiClient.isConnected() && !apiClient.isConnecting())
            apiClient.connect();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After a pause the client stays connected and onConnected does not run again, so the
        // listener is re-added here. On the first resume, onConnected adds it instead.
        if (apiClient.isConnected())
            Wearable.MessageApi.addListener(apiClient, this);
        connect();
    }

    @Override
    protected void onPause()
    {
        // The listener is removed before the superclass pause, so no message reaches a paused
        // screen.
        if (apiClient.isConnected())
            Wearable.MessageApi.removeListener(apiClient, this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Ends the connection; onCreate is the only place a client is built.
        apiClient.disconnect();
        super.onDestroy();
    }

    /** Listens for the phone's messages, then asks for the workouts, or reports that no phone is paired. */
    @Override
    public void onConnected(@Nullable Bundle connectionHint)
    {
        Wearable.MessageApi.addListener(apiClient, this);
        Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>()
        {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult result)
            {
                // Runs when the node query returns. An empty list means no device is connected, so
                // the error hook runs instead of the request.
                if (result.getNodes().isEmpty())
                    showPairDeviceError();
                else
                    requestWorkoutsList();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        Log.w(TAG, "connection suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Log.w(TAG, "connection failed: " + connectionResult.getErrorCode());
    }

    /** Asks the phone for what this screen shows; a screen that asks for nothing keeps this. */
    protected void requestWorkoutsList()
    {
    }

    protected void showPairDeviceError()
    {
        Log.w(TAG, "no paired device connected");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent)
    {
        if ("/hiit-app-closed".equals(messageEvent.getPath()))
        {
            // Set before finish, so code running during teardown can already see it.
            appClosed = true;
            finish();
        }
    }

    protected void sendMessage(String path)
    {
        // An empty payload, for messages that carry only a path.
        sendMessage(path, new byte[0]);
    }

    /** Sends the message to every node connected now. */
    protected void sendMessage(final String path, final byte[] data)
    {
        Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>()
        {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult result)
            {
                // Each send is fire-and-forget, and its result is not checked. With no connected
                // node, nothing is sent.
                for (Node node : result.getNodes())
                    Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, data);
            }
        });
    }
}
