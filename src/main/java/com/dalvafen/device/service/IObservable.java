package com.dalvafen.device.service;

import java.util.Observable;

/**
 * The observable of a scan service: each service turns what it found (a device, a reply, a status
 * code) into a notification of its observers.
 */
public abstract class IObservable extends Observable {

    /**
     * Marks the observable changed and hands the data to the observers, in the way the service
     * keeps its results.
     */
    public abstract void notifyChanged(Object data);
}
