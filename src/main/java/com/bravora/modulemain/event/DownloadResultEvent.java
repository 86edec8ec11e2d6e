package com.bravora.modulemain.event;

//download result event
public class DownloadResultEvent {
	public boolean isSuccess;
	/**
	 * Set alongside isSuccess; meaning is given by whoever posts the event.
	 */
	public boolean isNetworkActiveClosed;
}
