package com.bravora.modulemain.activity.networkmap;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.bravora.commonutils.cache.UserCache;
import com.baidu.mapapi.SDKInitializer;
import com.bravora.modulemain.activity.setting.SettingsHost;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The service map: the providers of the city picked, from the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class NetworkMapJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /** A service point registered for a city (as the provider registration screen sends it). */
    private static void register(String name, String cityCode) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        OpenAPIManager.getInstance().getNetworkMapController().addServiceProvider(UserCache.getInstance().getAccessToken(),
                name, "13900000000", "Nanjing Road 1", cityCode, cityCode, "Cameras fitted", "9-18", 3, 1, 1,
                "121.4737", "31.2304", "", "Li", "", BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void listsTheServicePointsOfThePickedCity() throws Exception {
        app.launchLoggedIn("map@example.com", "Secret123");
        register("Shanghai Camera Service", "289");
        // the map opens from the main screen's map tab, which the app offers only in its ODM style
        // in China (ListConstants.ODM_STYLE, off in this build); that start sets the map SDK up
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        app.route("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity", null);
        assertTrue(app.top() instanceof NetWorkMapActivity);
        ShadowDialog.getLatestDialog().dismiss();
        app.click("search_city_ll");
        assertTrue(app.run(500) instanceof SelectCityActivity);
        ListView cities = (ListView) app.view("main_select_city_list");
        assertEquals("上海", cities.getItemAtPosition(1));
        cities.performItemClick(null, 1, 1);
        // the map geocodes the city picked off the main thread
        app.runUntil(() -> app.top() instanceof NetWorkMapActivity && "上海".equals(app.text("cur_city_name_tv")), 10000);
        assertTrue(app.top() instanceof NetWorkMapActivity);
        assertEquals("上海", app.text("cur_city_name_tv"));
        // the service points of the city come in the list under the map
        RecyclerView points = (RecyclerView) app.view("recyclerview");
        for (int i = 0; i < 50 && points.getAdapter().getItemCount() == 0; i++) {
            app.run(200);
        }
        assertEquals(1, points.getAdapter().getItemCount());
        assertEquals("Shanghai Camera Service", SettingsHost.text(points.findViewHolderForAdapterPosition(0).itemView, "name_tv"));
    }
}
