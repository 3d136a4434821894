/*
 * Monitor variant that ties the base monitor to a new DefaultController per call and to
 * HiitActivity as its target class.
 */
package com.drabedex.hiit.free.service;

import com.drabedex.hiit.core.app.controller.DefaultController;
import com.drabedex.hiit.core.controller.HiitController;
import com.drabedex.hiit.core.service.BaseMonitor;
import com.drabedex.hiit.free.HiitActivity;

public class HiitMonitor extends BaseMonitor
{
	
	@Override
	protected final HiitController createController() {
		return new DefaultController();
	}

	@Override
	protected final Class getTargetClass() {
		return HiitActivity.class;
	}
}
