/*
 * Exposes ConnectivityJobService under a free-edition class name without changes.
 */
package com.drabedex.hiit.free.service;

import app.playback.ConnectivityJobService;

public class FreeNotificationService extends ConnectivityJobService {
}
