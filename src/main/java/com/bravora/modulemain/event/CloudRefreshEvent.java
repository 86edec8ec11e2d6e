/*
 * Lazily creates one shared instance that holds a single cloud-refresh listener. Setting a
 * listener replaces the previous one, and the getter returns whatever was last set, which may be
 * null.
 */
package com.bravora.modulemain.event;

public class CloudRefreshEvent {
	
	private static CloudRefreshEvent mCloudRefreshEvent;
	
	private OnCloudRefreshListener mOnCloudRefreshListener;
	
	public static CloudRefreshEvent getInstance() {
		if (null == mCloudRefreshEvent) {
			mCloudRefreshEvent = new CloudRefreshEvent();
		}
		return mCloudRefreshEvent;
	}
	
	public OnCloudRefreshListener getOnResourceRefreshListener() {
		return mOnCloudRefreshListener;
	}
	
	public void setOnCloudRefreshListener(
			OnCloudRefreshListener mOnCloudRefreshListener) {
		this.mOnCloudRefreshListener = mOnCloudRefreshListener;
	}
	
	public interface OnCloudRefreshListener{
		void onCloudRefresh();
	}
}
