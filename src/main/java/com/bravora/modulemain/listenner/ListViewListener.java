package com.bravora.modulemain.listenner;

import com.bravora.modulemain.pojo.ViewCommand;

/**
 * Receives the device list helper's requests to the list screen (refresh a row, show a prompt,
 * report an outcome).
 */
public interface ListViewListener {

    void onListViewCallback(ViewCommand viewCommand);
}
