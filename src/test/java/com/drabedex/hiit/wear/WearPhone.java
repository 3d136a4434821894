/*
 * Plays the phone side of the Wearable Data Layer for Robolectric tests. ShadowBuilder turns every
 * GoogleApiClient.Builder into a PhoneClient kept in clients. The node, message and data API
 * shadows answer from nodes, record outgoing messages and collect the listeners that putDataItem
 * and sendMessage later call. All state is static and outlives a test, so reset must run before
 * each one. Every PendingResult is a Done, so result callbacks and listener calls happen
 * synchronously on the calling thread, inside the call that caused them.
 */
package com.drabedex.hiit.wear;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The phone, played by the tests, behind Play services' own Wearable API: connections answered
 * by connect(), the nodes it reports, the messages the watch sent, and data items and messages it
 * delivers to the listeners the watch registered. Use with the shadows below and
 * instrumentedPackages = {"com.google.android.gms.common.api", "com.google.android.gms.wearable.internal"}.
 */
public final class WearPhone
{
    /**
     * Filled in step with sentData by the message shadow: entry i of each list comes from the same
     * send, so the second message's path is sentPaths.get(1) and its payload sentData.get(1).
     */
    public static final List<String> sentPaths = new ArrayList<>();
    public static final List<byte[]> sentData = new ArrayList<>();
    /**
     * Filled and emptied by the shadows' addListener and removeListener. A listener added twice is
     * held twice and is called twice per delivery.
     */
    public static final List<DataApi.DataListener> dataListeners = new ArrayList<>();
    public static final List<MessageApi.MessageListener> messageListeners = new ArrayList<>();
    /**
     * One entry per build() call, in the order the clients were built.
     */
    static final List<PhoneClient> clients = new ArrayList<>();
    /**
     * Read live by getConnectedNodes and replaced, never changed, by reset; both lists reset
     * assigns are unmodifiable.
     */
    static List<Node> nodes = new ArrayList<>();

    private WearPhone()
    {
    }

    public static void reset(boolean paired)
    {
        sentPaths.clear();
        sentData.clear();
        dataListeners.clear();
        messageListeners.clear();
        clients.clear();
        // With paired true, one node with id "phone" is reported; with false, getConnectedNodes
        // returns an empty list, as for a watch with no phone.
        nodes = paired ? Collections.<Node>singletonList(new PhoneNode()) : Collections.<Node>emptyList();
    }

    /** Play services answers every pending connection. */
    public static void connect()
    {
        // Iterates a copy because an onConnected callback may build another client; a client added
        // during this pass is only answered by a later connect(). Only clients whose own connect()
        // was called and that are not yet connected are answered.
        for (PhoneClient client : new ArrayList<>(clients))
            if (client.connecting)
            {
                // The flags change before the callbacks, so isConnected() already returns true
                // inside onConnected and a second WearPhone.connect() leaves this client alone.
                // onConnected receives a null hint bundle.
                client.connecting = false;
                client.connected = true;
                for (GoogleApiClient.ConnectionCallbacks callbacks : client.callbacks)
                    callbacks.onConnected(null);
            }
    }

    /**
     * Sends one changed data item to every data listener, as the phone syncing a DataMap at path
     * would.
     */
    public static void putDataItem(final String path, final DataMap dataMap)
    {
        final DataItem item = new DataItem()
        {
            // Serialised once here, so changes made to dataMap after this call do not reach the
            // item.
            private byte[] data = dataMap.toByteArray();

            @Override
            public Uri getUri()
            {
                return new Uri.Builder().scheme("wear").authority("phone").path(path).build();
            }

            @Override
            public byte[] getData()
            {
                return data;
            }

            @Override
            public DataItem setData(byte[] bytes)
            {
                data = bytes;
                return this;
            }

            @Override
            public Map<String, DataItemAsset> getAssets()
            {
                return Collections.emptyMap();
            }

            @Override
            public DataItem freeze()
            {
                // Hands back this same object rather than a copy, so a later setData also shows
                // through frozen references.
                return this;
            }

            @Override
            public boolean isDataValid()
            {
                return true;
            }
        };
        final DataEvent event = new DataEvent()
        {
            @Override
            public DataItem getDataItem()
            {
                return item;
            }

            @Override
            public int getType()
            {
                return DataEvent.TYPE_CHANGED;
            }

            @Override
            public DataEvent freeze()
            {
                return this;
            }

            @Override
            public boolean isDataValid()
            {
                return true;
            }
        };
        // Listeners see the single event through iterator() and getCount(), which are both
        // overridden; the DataHolder underneath is empty.
        DataEventBuffer buffer = new DataEventBuffer(DataHolder.empty(0))
        {
            @Override
            public Iterator<DataEvent> iterator()
            {
                return Collections.singletonList(event).iterator();
            }

            @Override
            public int getCount()
            {
                return 1;
            }
        };
        // Iterates a copy here as well, so a listener may remove itself while it is being called.
        for (DataApi.DataListener listener : new ArrayList<>(dataListeners))
            listener.onDataChanged(buffer);
    }

    /**
     * Sends the watch a message from the phone with an empty payload, request id 1 and source
     * "phone", the same id PhoneNode reports.
     */
    public static void sendMessage(final String path)
    {
        MessageEvent event = new MessageEvent()
        {
            @Override
            public int getRequestId()
            {
                return 1;
            }

            @Override
            public String getPath()
            {
                return path;
            }

            @Override
            public byte[] getData()
            {
                return new byte[0];
            }

            @Override
            public String getSourceNodeId()
            {
                return "phone";
            }
        };
        for (MessageApi.MessageListener listener : new ArrayList<>(messageListeners))
            listener.onMessageReceived(event);
    }

    static final class PhoneNode implements Node
    {
        @Override
        public String getId()
        {
            return "phone";
        }

        @Override
        public String getDisplayName()
        {
            return "Phone";
        }

        @Override
        public boolean isNearby()
        {
            return true;
        }
    }

    /** A result already there: callbacks run at once. */
    static final class Done<R extends Result> extends PendingResult<R>
    {
        private final R result;

        Done(R result)
        {
            this.result = result;
        }

        /**
         * Both await forms return at once and do not use the timeout.
         */
        @Override
        public R await()
        {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit)
        {
            return result;
        }

        @Override
        public void cancel()
        {
        }

        @Override
        public boolean isCanceled()
        {
            return false;
        }

        /**
         * Runs the callback before this method returns, on the caller's thread.
         */
        @Override
        public void setResultCallback(ResultCallback<? super R> callback)
        {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit)
        {
            callback.onResult(result);
        }
    }

    /**
     * Keeps connection state as two flags. connect() sets connecting unless the client is already
     * connected, WearPhone.connect() turns connecting into connected and fires the callbacks, and
     * disconnect() clears both. Connection-failed listeners are never stored, so no failure is
     * ever reported, and the blocking connects throw.
     */
    static final class PhoneClient extends GoogleApiClient
    {
        final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        boolean connecting;
        boolean connected;

        /**
         * Ignores which API is asked about: every API counts as connected once the client is.
         */
        @Override public boolean hasConnectedApi(Api<?> api) { return connected; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public void connect() { if (!connected) connecting = true; }
        @Override public ConnectionResult blockingConnect() { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { throw new UnsupportedOperationException(); }
        @Override public void disconnect() { connected = false; connecting = false; }
        /**
         * Leaves the client connecting again, so it needs another WearPhone.connect() before it
         * counts as connected.
         */
        @Override public void reconnect() { disconnect(); connect(); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) { }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return connecting; }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks c) { callbacks.add(c); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks c) { return callbacks.contains(c); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks c) { callbacks.remove(c); }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener l) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener l) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener l) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }

    /**
     * Robolectric makes one shadow per Builder, so each builder owns the one PhoneClient created
     * with its shadow. Only these two Builder methods are replaced.
     */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder
    {
        @RealObject
        private GoogleApiClient.Builder real;
        private final PhoneClient client = new PhoneClient();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks)
        {
            // Callbacks go into the same list that registerConnectionCallbacks adds to, so
            // WearPhone.connect() calls both kinds. Returning real keeps a builder chain going.
            client.callbacks.add(callbacks);
            return real;
        }

        @Implementation
        protected GoogleApiClient build()
        {
            clients.add(client);
            return client;
        }
    }

    /**
     * Replaces getConnectedNodes in the Wearable class named here; Robolectric can shadow it only
     * because its package is listed in instrumentedPackages.
     */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfp", isInAndroidSdk = false)
    public static class ShadowNodeApi
    {
        @Implementation
        protected PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client)
        {
            // The client argument is ignored, so nodes are reported even to a client that never
            // connected.
            return new Done<NodeApi.GetConnectedNodesResult>(new NodeApi.GetConnectedNodesResult()
            {
                @Override
                public List<Node> getNodes()
                {
                    return nodes;
                }

                @Override
                public Status getStatus()
                {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    }

    @Implements(className = "com.google.android.gms.wearable.internal.zzfc", isInAndroidSdk = false)
    public static class ShadowMessageApi
    {
        @Implementation
        protected PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data)
        {
            // Recorded whatever the node id is and whether or not the client is connected.
            sentPaths.add(path);
            sentData.add(data);
            return new Done<MessageApi.SendMessageResult>(new MessageApi.SendMessageResult()
            {
                @Override
                public int getRequestId()
                {
                    // Read when called, as the current number of sent messages: right after the
                    // first send it is 1, but once a second message has gone the first result also
                    // answers 2.
                    return sentPaths.size();
                }

                @Override
                public Status getStatus()
                {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Implementation
        protected PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener)
        {
            // Adding the same listener twice keeps both entries, so each delivery calls it twice;
            // removeListener drops one copy.
            messageListeners.add(listener);
            return new Done<Status>(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeListener(GoogleApiClient client, MessageApi.MessageListener listener)
        {
            messageListeners.remove(listener);
            return new Done<Status>(Status.RESULT_SUCCESS);
        }
    }

    @Implements(className = "com.google.android.gms.wearable.internal.zzcj", isInAndroidSdk = false)
    public static class ShadowDataApi
    {
        @Implementation
        protected PendingResult<Status> addListener(GoogleApiClient client, DataApi.DataListener listener)
        {
            dataListeners.add(listener);
            return new Done<Status>(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeListener(GoogleApiClient client, DataApi.DataListener listener)
        {
            dataListeners.remove(listener);
            return new Done<Status>(Status.RESULT_SUCCESS);
        }
    }
}
