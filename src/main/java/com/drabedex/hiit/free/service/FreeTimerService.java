/*
 * Exposes PlaybackService under a free-edition class name; HiitFreeApplication registers it.
 */
package com.drabedex.hiit.free.service;

import app.playback.PlaybackService;

public class FreeTimerService extends PlaybackService {
}
