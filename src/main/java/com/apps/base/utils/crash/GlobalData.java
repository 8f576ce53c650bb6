/*
 * Application subclass that, once the system runs onCreate, records itself as a static instance
 * holding the application context, an activity list and a shared string-keyed object map.
 */
package com.apps.base.utils.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类含义:存储全局数据 将有用的数据存储起来便于在应用中使用
 */

public class GlobalData extends Application implements Serializable,
		Cloneable {

	public Context context = null;
	public List<Activity> activityList= new ArrayList<Activity>();
	

	private Map<String, Object> entityBeanMap=new HashMap<String, Object>();

	private static GlobalData instance;

	@Override
	public void onCreate() {

		instance = this;
		context = getApplicationContext();
		super.onCreate();

	}

	public void onDestroy() {

	}

	/**
	 * Returns null until the system has run onCreate on this Application.
	 */
	public static GlobalData getInstance() {
		
		return instance;

	}

	private static final long serialVersionUID = 1L;

	
	public Map<String, Object> getEntityBeanMap() {
		return entityBeanMap;
	}

	/**
	 * Replaces the map reference, so code still holding the map from getEntityBeanMap keeps the
	 * old one.
	 */
	public void setEntityBeanMap(Map<String, Object> entityBeanMap) {
		this.entityBeanMap = entityBeanMap;
	}
}
