package com.dalvafen.bussiness.device;

import android.util.SparseIntArray;

import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a connector keeps per device: the native handle, the last connect status of each channel,
 * the registered parameters and the entries that receive device events, data replies and record
 * search results. The lists can be changed while they are being walked (an entry may remove
 * itself while it is called), so they are copy-on-write.
 */
public class ConnectInfo {

    /**
     * Native connector handle, 0 until the connector creates one.
     */
    public long mHandle;

    /**
     * Connect status by channel.
     */
    public final SparseIntArray status = new SparseIntArray();

    public IParamEntry mParamEntry;

    private final List<DeviceEventDispatchEntry> mEventEntries = new CopyOnWriteArrayList<>();
    private final List<VconEventDispatchEntry> mVconEntries = new CopyOnWriteArrayList<>();
    private final List<RecordEventDispatchEntry> mRecordEntries = new CopyOnWriteArrayList<>();

    /**
     * An entry already registered is not added twice.
     */
    public void addEventEntry(DeviceEventDispatchEntry entry) {
        if (entry != null && !mEventEntries.contains(entry)) {
            mEventEntries.add(entry);
        }
    }

    public void removeEventEntry(DeviceEventDispatchEntry entry) {
        mEventEntries.remove(entry);
    }

    public List<DeviceEventDispatchEntry> getEventEntries() {
        return mEventEntries;
    }

    public void addVconEntry(VconEventDispatchEntry entry) {
        if (entry != null && !mVconEntries.contains(entry)) {
            mVconEntries.add(entry);
        }
    }

    /**
     * Takes any object, so callers holding only an Object can remove what they added.
     */
    public void removeVconEntry(Object entry) {
        mVconEntries.remove(entry);
    }

    public List<VconEventDispatchEntry> getVconEntries() {
        return mVconEntries;
    }

    public void addRecordEntry(RecordEventDispatchEntry entry) {
        if (entry != null && !mRecordEntries.contains(entry)) {
            mRecordEntries.add(entry);
        }
    }

    public List<RecordEventDispatchEntry> getRecordEntries() {
        return mRecordEntries;
    }
}
