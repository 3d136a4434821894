// Stand-in for Firebase Messaging (not available): its event encoder (zze), which turns a messaging
// client event extension into the bytes that are sent. Here the bytes are the UTF-8 text of the
// wrapped event.
package com.google.android.gms.internal.firebase_messaging;

import java.nio.charset.StandardCharsets;

import sb.b_2;

public class zze {
    public static byte[] zzc(b_2 extension) {
        return String.valueOf(extension.messagingClientEvent).getBytes(StandardCharsets.UTF_8);
    }
}
