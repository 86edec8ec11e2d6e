package com.dalvafen.http;

import android.content.Context;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataAdapter;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.database.request.DBRequestRunner;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.manager.ThumbManager;

/**
 * Start of the module: HTTP clients, the server address setting, and the local database worker
 * that answers DataBus requests.
 */
public class ModuleHttp {

    private static volatile boolean sInitialized;
    private static DBRequestRunner sRunner;

    public static synchronized void initialize(Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        VRCamOpenApi.loadSettings(appContext);

        JAHttpManager manager = JAHttpManager.initialize(appContext);
        // The account service client; the configured server is plain HTTP, so no certificate.
        manager.createNewClient(JAHttpManager.ClientTag.ESEE, null, 15, 15, 15);
        manager.createNewClient(JAHttpManager.ClientTag.THIRD_PART, null, 15, 15, 15);

        // The thumbnail index the lists and players read through ThumbManager.getInstance().
        ThumbManager.instance();

        sRunner = new DBRequestRunner(appContext);
        Thread worker = new Thread(sRunner, "http-db");
        worker.setDaemon(true);
        worker.start();
        final DBRequestRunner runner = sRunner;
        DataBus.initialize(new DataAdapter() {
            @Override
            public void doRequest(int requestCode, Object... param) {
                runner.request(requestCode, null, param);
            }

            @Override
            public void doRequestForResult(int requestCode, BusCallback callback, Object... param) {
                runner.request(requestCode, callback, param);
            }
        });
    }
}
