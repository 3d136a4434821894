/*
 * Exposes PlaybackReceiver under a free-edition class name without changes.
 */
package com.drabedex.hiit.free.service;

import app.playback.PlaybackReceiver;

public class FreeMusicService extends PlaybackReceiver {

}
