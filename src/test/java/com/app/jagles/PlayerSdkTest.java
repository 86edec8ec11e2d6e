package com.app.jagles;

import android.os.Looper;

import com.app.jagles.audio.PCMA;
import com.app.jagles.helper.voice.ThreadPool;
import com.app.jagles.player.JARenderHelper;
import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.app.jagles.realDevice.JADevice;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.utils.DeviceTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player SDK's jobs under the app (MyApplication starts the JA connector): a device built as
 * the device list builds it, connected over the native camera stand-in (target/native), its
 * options read and changed, its card records searched; then the rules those rest on. All tests
 * that load the native library stay in this class: a JNI library binds to one class loader.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSdkTest {

    private JADevice mDevice;
    private final BlockingQueue<Integer> mConnect = new LinkedBlockingQueue<>();

    /** An option session's callback that queues each result code. */
    private static OptionSessionCallback resultsInto(final BlockingQueue<Integer> results) {
        return new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int resultCode, int arg1, int arg2) {
                results.add(resultCode);
            }
        };
    }

    /** Waits for a value, running the main looper meanwhile (session results are posted there). */
    private static int next(BlockingQueue<Integer> queue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Integer v = queue.poll(50, TimeUnit.MILLISECONDS);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no answer from the camera");
    }

    @Before
    public void connect() throws InterruptedException {
        JADevProperty property = new JADevProperty();
        property.eseeId = "1" + (System.nanoTime() % 100000000L + 100000000L);
        property.user = "admin";
        property.password = "";
        mDevice = new JADevice(new MonitorDeviceBuilder().setProperty(property).add(new JACamera(0)));
        mDevice.registerEventCallback(new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return EVENT_CONNECT;
            }

            @Override
            public void onConnectChanged(MonitorDevice device, int status, int channel) {
                mConnect.add(status);
            }
        });
        assertFalse(mDevice.isConnected(0));
        assertEquals(0, mDevice.connect());
        int status;
        do {
            status = next(mConnect);
        } while (status == 0);
        assertEquals("connected", 6, status);
        assertTrue(mDevice.isConnected(0));
        assertFalse(mDevice.isOffline(0));
        assertEquals("a second connect is refused", -5013, mDevice.getCamera(0).connect());
    }

    @After
    public void release() {
        mDevice.release();
    }

    @Test
    public void disconnectReportsTheStateAndCallsBack() throws InterruptedException {
        mDevice.disconnect();
        assertEquals(9, next(mConnect));
        assertTrue(mDevice.isDisconnected(0));
        assertFalse(mDevice.isConnected(0));
        assertEquals(-5011, mDevice.connect(3, 0));
        assertNotEquals("no stream once disconnected", 0, mDevice.getCamera(0).openStream(0));
    }

    @Test
    public void liveStreamOpensAndCaptureWritesTheFrame() throws Exception {
        final BlockingQueue<Integer> open = new LinkedBlockingQueue<>();
        final BlockingQueue<Integer> capture = new LinkedBlockingQueue<>();
        mDevice.registerEventCallback(new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return EVENT_MEDIA;
            }

            @Override
            public void onOpenChanged(MonitorDevice device, int status, int stream) {
                open.add(stream);
            }

            @Override
            public void onCaptureResult(int result, int type, int channel) {
                capture.add(result);
            }
        });
        MonitorCamera camera = mDevice.getCamera(0);
        assertEquals(0, camera.openStream(1));
        assertEquals("sub stream open", 1, next(open));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.bmp");
        assertEquals(0, camera.startCaptureImage(file.getPath(), 1, 0));
        assertEquals("captured", 1, next(capture));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("BM", new String(head, "US-ASCII"));
    }

    @Test
    public void optionsAreReadThenChangedThenReadBack() throws InterruptedException {
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        OptionSessionCallback callback = resultsInto(results);
        Options options = mDevice.getOptions(0);
        assertFalse(options.isGot());
        assertEquals(0, options.newGetSession().appendDeviceInfo().appendAlarmSetting()
                .addListener(callback).closeAfterFinish().commit());
        assertEquals(0, next(results));
        assertTrue(options.isGot());
        assertEquals(Boolean.TRUE, options.isMotionEnabled(true));
        assertEquals("STAND-IN-CAM", options.optObject("DeviceModel"));

        assertEquals(0, options.newSetSession().enableMotionDetection(false).addListener(callback)
                .closeAfterFinish().commit());
        assertEquals(0, next(results));
        assertEquals("a set merges into the values got", Boolean.FALSE, options.isMotionEnabled(true));
        assertEquals("nothing to set", -5008, options.newSetSession().commit());

        // read again from the camera: the change was kept there
        options.disableMatchExistsGettingObj();
        assertEquals(0, options.newGetSession().appendAlarmSetting().addListener(callback).commit());
        assertEquals(0, next(results));
        options.restoreExistsGettingObj();
        assertEquals(Boolean.FALSE, options.isMotionEnabled(true));
    }

    @Test
    public void ledValuesOfTwoChannelsSetOneAfterTheOtherAreBothKept() throws InterruptedException {
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        OptionSessionCallback callback = resultsInto(results);
        Options options = mDevice.getOptions(0);
        assertEquals(0, options.newSetSession().setLedChannelValue(0, 30).addListener(callback)
                .closeAfterFinish().commit());
        assertEquals(0, next(results));
        assertEquals(0, options.newSetSession().setLedChannelValue(1, 60).addListener(callback)
                .closeAfterFinish().commit());
        assertEquals(0, next(results));
        assertEquals("the first channel's value stays", Integer.valueOf(30), options.getLedChannelValue(0));
        assertEquals(Integer.valueOf(60), options.getLedChannelValue(1));
    }

    @Test
    public void recordSearchFindsTheCardSegments() throws InterruptedException {
        final BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        MonitorCamera camera = mDevice.getCamera(0);
        Events events = camera.getEvents();
        int end = (int) (System.currentTimeMillis() / 1000 / 3600 * 3600);
        int start = end - 3 * 3600;
        SearchSession session = events.newSession().from(start).to(end)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera c, int resultCode) {
                        results.add(resultCode);
                    }
                });
        assertEquals(-5005, session.cancel());
        assertEquals(0, session.commit());
        assertEquals("records found", 0, next(results));
        assertTrue(session.isClosed());
        assertEquals(-5006, session.commit());

        List<EventProperty> records = events.getAllRecords();
        assertEquals(3, records.size());
        for (EventProperty record : records) {
            assertTrue(record.getStartTime() >= start && record.getEndTime() <= end);
        }
        assertNotNull(events.find(start + 60));
        assertNull("no record past the segments", events.find(start + 3500));
    }

    @Test
    public void pcmaRoundTrip() {
        for (int b = 0; b < 256; b++) {
            assertEquals((byte) b, PCMA.linear2alaw(PCMA.alaw2linear((byte) b)));
        }
        for (int s = Short.MIN_VALUE; s <= Short.MAX_VALUE; s += 37) {
            int back = PCMA.alaw2linear(PCMA.linear2alaw((short) s));
            // A-law steps grow with the level: at most 1/32 of it, and 16 near zero
            assertTrue(s + " -> " + back, Math.abs(back - s) <= Math.max(16, Math.abs(s) / 32 + 1));
        }
    }

    @Test
    public void poolRunsATaskBesideFourLongOnes() throws InterruptedException {
        final CountDownLatch hold = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        try {
            for (int i = 0; i < 4; i++) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hold.await();
                        } catch (InterruptedException ignored) {
                        }
                    }
                });
            }
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    ran.countDown();
                }
            });
            assertTrue("a fifth task runs at once", ran.await(5, TimeUnit.SECONDS));
        } finally {
            hold.countDown();
        }
    }

    @Test
    public void aViewsRenderStaysWhileAnotherPlayerOnItIsBound() {
        JAGLSurfaceView view = new JAGLSurfaceView(RuntimeEnvironment.getApplication());
        Player live = mDevice.createLivePlayer(view.hashCode());
        Player playback = mDevice.createPlaybackPlayer(view.hashCode());
        JARenderHelper render = (JARenderHelper) live.bindSurfaceView(view);
        assertSame(render, playback.bindSurfaceView(view));
        live.release();
        assertFalse("the playback player still renders through it", render.isReleased());
        playback.release();
        assertTrue(render.isReleased());
    }

    @Test
    public void devicePasswordAndIds() {
        String pass = DeviceTool.calcDevicePassword("123456789", "secret");
        assertTrue(pass.matches("[0-9a-f]{8}"));
        assertEquals(pass, DeviceTool.calcDevicePassword("123456789", "secret"));
        assertNotEquals(pass, DeviceTool.calcDevicePassword("123456780", "secret"));
        assertNull(DeviceTool.calcDevicePassword("123456789", ""));
        assertEquals(DeviceTool.getRandomPassword("1234567890"), DeviceTool.getRandomPassword("1234567890"));
        assertTrue(DeviceTool.isEseeId("1234567890"));
        assertFalse(DeviceTool.isEseeId("12345678"));
        assertEquals("123456789", DeviceTool.getEseeIdFromSSID("\"IPC123456789_5G\""));
        assertTrue(DeviceTool.isExtraEseeId("123456789&k=v"));
    }
}
