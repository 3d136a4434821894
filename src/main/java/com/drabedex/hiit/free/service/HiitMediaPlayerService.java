/*
 * Media player service variant that hands its base class a new DefaultController on each
 * createController call; being final, no subclass can swap it.
 */
package com.drabedex.hiit.free.service;

import com.drabedex.hiit.core.app.controller.DefaultController;
import com.drabedex.hiit.core.controller.HiitController;
import com.drabedex.hiit.core.service.BaseMediaPlayerService;

public class HiitMediaPlayerService extends BaseMediaPlayerService {

	@Override
	protected final HiitController createController() {
		return new DefaultController();
	}
}
