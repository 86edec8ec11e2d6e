/*
 * Stand-in for the player SDK's native library "JAVideo" (the P2P connector behind
 * com.app.jagles.connect.JAConnectorV2): binds JAConnectorV2's native methods and answers as one
 * reachable camera would, with no network:
 *  - connect: reports "connecting" (0) then "connected" (6) for the channel through
 *    onConnectStatus; disconnect reports 9.
 *  - open stream / playback: sends plain placeholder frames (I420, 320x180, 5 a second: moving
 *    colour bars, the channel number as bars, a seconds counter as a moving block) through
 *    onTextureAvailable, reports status 15 (first picture shown) with the first frame of each
 *    opened stream, and sends 8 kHz 16-bit audio (a quiet tone) through onAudioFrameAvailable;
 *    playback also reports its position with onPlaybackOSDAvailable.
 *  - data channel: answers the JSON requests of JAOptions ({"Method":"get"/"set","Seq",
 *    "Sections"/"Data"} -> {"Method","Seq","Result":0,"Data":{...}}) and of the remote-setup
 *    messages ({"Version","Method","IPCam":{...}} -> the IPCam tree, or "option":"success")
 *    from a settings tree it keeps (options.json-like defaults below, changed by "set"; PIR
 *    switched as the motion detection); as a gateway it lists its channels and keeps each
 *    channel's own settings (asked for with "Channel", set with ChannelManager "SetChannel"),
 *    a gateway of battery cameras (ja.standin.battery.<camera id>) with each one's PIR setting.
 *  - record search: 15-minute segments at the top of each past hour in the range.
 *  - capture: writes the current frame as a BMP file; record and backup write YUV4MPEG2 (.y4m
 *    content) files; durations and progress come back through the callbacks, a backup's end as
 *    connect status 1014 on its channel.
 * Every answer is sent from the library's own thread shortly after the call returns (callers
 * register their listeners after a 0 return).
 *  - cloud file player (nativePlayerStart): plays the clip file as it downloads, its pieces (the
 *    cloud stand-in's "STANDIN-TS start=<seconds> seconds=<n>" lines) giving its time and the
 *    length so far (the clip's whole length is given): frames of that time through
 *    onTextureAvailable on the channel given, the seconds played through onPlayProgress, waiting
 *    at the end of what has arrived; pause, resume and stop.
 * Settings: JA_STANDIN_CHANNELS (channel count, default 1), the system property
 * ja.standin.lte.<camera id> ("iccid,phone": that camera is a 4G one with this SIM card),
 * ja.standin.firmware (the firmware the camera upgrades to when told to), JA_STANDIN_PASSWORD (when set, other
 * passwords get status 10, auth failed; a password the app sets with ModifyPassword replaces it
 * for that camera id).
 */
#include <jni.h>
#include <math.h>
#include <stdarg.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "jsonmini.h"

#define MAX_CONN 64
#define MAX_CHN 16
#define FRAME_W 320
#define FRAME_H 180
#define FPS 5

typedef struct {
    int used;
    char uid[128];
    int connected[MAX_CHN];
    int live[MAX_CHN];          /* stream open */
    int playback[MAX_CHN];      /* playback running */
    int paused[MAX_CHN];
    int shown[MAX_CHN];         /* first frame of the opened stream sent */
    long playTime[MAX_CHN];     /* playback position, seconds since 1970 */
    FILE *record;
    int recordChannel;
    long recordFrames;
    FILE *backup;
    int backupProgress;
    int talking;
    long bytesIn;
} conn_t;

typedef struct event {
    long long due;               /* ms */
    int kind;
    int h, a, b, c, d;
    char *text;
    struct event *next;
} event_t;

enum { EV_CONNECT, EV_DISCONNECT, EV_OPEN, EV_REPLY, EV_COMMAND, EV_RECORDS, EV_CAPTURE, EV_TUTK, EV_BACKUP };

static JavaVM *g_vm;
static jobject g_mgr;            /* JAConnectorV2 */
static jclass g_renderClass;     /* com.app.jagles.video.GLVideoRender, when present */
static jmethodID m_connect, m_open, m_vcon, m_cmd, m_tex, m_audio, m_rec, m_capture, m_duration, m_tutk,
        m_backup, m_osd, m_ctxFrame, m_progress;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cond = PTHREAD_COND_INITIALIZER;
static pthread_t g_thread;
static int g_running;
static conn_t g_conn[MAX_CONN];
static event_t *g_events;
static jnode *g_options;         /* flat JAOptions values */
static jnode *g_remote;          /* {"IPCam":{...}} remote-setup tree */
static int g_channels = 1;
static jnode *g_chan[MAX_CHN];   /* a gateway channel's own settings (remote-setup sections) */
static int g_audioOn;
/* the cloud file player: playing, paused, channel, the file's start (s since 1970), length and position (s) */
static struct { int playing, paused, channel; long start; int total, pos, have; char path[1024]; } g_media;

/* The clip file's start (first piece) and the seconds its pieces hold so far; 0 when none. */
static int scan_clip(const char *path, long *start) {
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    char line[256];
    long piece;
    int have = 0, seconds;
    *start = -1;
    while (fgets(line, sizeof line, f)) {
        if (sscanf(line, "STANDIN-TS start=%ld seconds=%d", &piece, &seconds) == 2) {
            if (*start < 0) *start = piece;
            have += seconds;
        }
    }
    fclose(f);
    return *start < 0 ? 0 : have;
}
static long long g_audioQueued;

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static conn_t *conn_of(jlong h) {
    if (h < 1 || h > MAX_CONN || !g_conn[h - 1].used) return NULL;
    return &g_conn[h - 1];
}

static int chn_ok(int c) { return c >= 0 && c < MAX_CHN; }

/* Queues an answer for the camera thread; text is copied. */
static void post(int delay, int kind, int h, int a, int b, int c, int d, const char *text) {
    event_t *e = calloc(1, sizeof(event_t));
    e->due = now_ms() + delay;
    e->kind = kind;
    e->h = h; e->a = a; e->b = b; e->c = c; e->d = d;
    e->text = text ? strdup(text) : NULL;
    pthread_mutex_lock(&g_lock);
    event_t **link = &g_events;
    while (*link && (*link)->due <= e->due) link = &(*link)->next;
    e->next = *link;
    *link = e;
    pthread_cond_signal(&g_cond);
    pthread_mutex_unlock(&g_lock);
}

/* ------------------------------------------------------------------ settings */

static const char *DEFAULT_OPTIONS =
    "{\"DeviceId\":\"\",\"DeviceModel\":\"STAND-IN-CAM\",\"ChannelModel\":\"STAND-IN-CAM\",\"FirmwareVersion\":\"1.0.0\",\"ChannelFWVersion\":\"1.0.0\","
    "\"AudioSample\":8000,\"MaxChannel\":1,\"ChannelDevType\":[\"IPC\"],\"VideoResolution\":[320,180],"
    "\"WirelessSSID\":\"StandInNet\",\"WirelessSignal\":80,\"WirelessChannel\":1,\"WirelessThroughput\":1024,"
    "\"WirelessAPs\":[{\"SSID\":\"U3RhbmRJbk5ldA==\",\"Encrypt\":true,\"RSSI\":-40},"
    "{\"SSID\":\"TmVpZ2hib3VyTmV0\",\"Encrypt\":true,\"RSSI\":-70}],\"TFCardStatus\":\"ok\",\"TFCardTotalSpace\":\"30436\","
    "\"TFCardLeaveSpace\":\"18230\",\"SupportPTZ\":true,\"SupportTwoWayTalk\":true,\"SupportReboot\":true,"
    "\"SupportSetWifi\":true,\"SupportWirelessCheck\":false,\"SupportChannelSetting\":true,"
    "\"SupportCoverSetting\":true,\"VideoCoverAreas\":[],\"SupportLightControl\":false,\"SupportLv\":false,\"PTZSpeed\":6,"
    "\"Timezone\":0,\"DaylightSavingTimeEnabled\":false,\"MotionEnabled\":true,\"MotionLevel\":\"normal\","
    "\"MotionType\":\"human\",\"MotionAreaRect\":[6,8],\"MotionAreaMaxLine\":4,\"MotionAreaGrid\":[0,0,0,0,0,0],\"MotionAreaLine\":[],"
    "\"PushSchedule\":[16777215,16777215,16777215,16777215,16777215,16777215,16777215],\"PushEnabled\":true,\"LightAlarmEnable\":false,\"LightAlarmDuration\":10,\"MotionRingEnabled\":false,\"MotionRingCustom\":false,\"TimeRecordEnabled\":true,\"TimeRecordSchedule\":[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"00:00:00\",\"EndTime\":\"23:59:59\"}],"
    "\"RecordMode\":\"TimeRecord\","
    "\"AudioEnabled\":true,\"OutputVolume\":80,\"InputVolume\":80,\"PowerLineFrequency\":50,"
    "\"VideoFlipEnabled\":false,\"VideoMirrorEnabled\":false,\"IRCutMode\":\"auto\","
    "\"IRCutModes\":[\"auto\",\"daylight\",\"night\"],\"WorkMode\":\"normalMode\",\"WorkModes\":[\"normalMode\",\"lowPowerMode\"],"
    "\"PromptEnabled\":true,\"PromptLanguage\":\"en\",\"PromptLanguages\":[\"en\"],"
    "\"ChannelBatteryStatus\":[\"discharging\"],\"ChannelBattery\":[80],\"ChannelOnCharging\":[false],\"ChannelSignal\":[80],"
    "\"ConvenientSetting\":\"home\",\"CloudBound\":false,\"UpgradeStatus\":\"none\",\"UpgradeProgress\":0}";

static const char *DEFAULT_REMOTE =
    "{\"IPCam\":{\"DeviceInfo\":{\"Model\":\"STAND-IN-CAM\",\"FWVersion\":\"1.0.0\",\"ID\":\"\"},"
    "\"SystemOperation\":{\"TimeSync\":{\"TimeZone\":0,\"UTCTime\":0}},"
    "\"ModeSetting\":{\"ConvenientSetting\":\"home\"},"
    "\"WirelessStation\":{\"SSID\":\"StandInNet\",\"Enabled\":true,\"APs\":["
    "{\"SSID\":\"StandInNet\",\"Signal\":80},{\"SSID\":\"NeighbourNet\",\"Signal\":40}]},"
    "\"WirelessManager\":{\"AccessPoint\":{\"Password\":\"\"}},"
    "\"UserManager\":{\"Username\":\"admin\"}},"
    "\"CapabilitySet\":{\"WifiStationCanSet\":true,\"MaxChannel\":1}}";

static void settings_init(void) {
    if (g_options) return;
    const char *chn = getenv("JA_STANDIN_CHANNELS");
    if (chn && atoi(chn) > 0) g_channels = atoi(chn) > MAX_CHN ? MAX_CHN : atoi(chn);
    g_options = json_parse(DEFAULT_OPTIONS);
    g_remote = json_parse(DEFAULT_REMOTE);
    json_set(g_options, "MaxChannel", json_new_num(g_channels));
    json_set(json_get(g_remote, "CapabilitySet"), "MaxChannel", json_new_num(g_channels));
    jnode *status = json_new(J_ARR), *last = NULL;
    for (int i = 0; i < g_channels; i++) {
        jnode *on = json_new_num(1);
        if (last) last->next = on; else status->child = on;
        last = on;
    }
    json_set(g_options, "ChannelStatus", status);
}

/* A gateway's channels as a remote-setup answer lists them (ChannelInfo, ChannelStatus,
 * ChannelManager), put into ipcam; each channel's own settings start as CHANNEL_DEFAULT. */
static const char *CHANNEL_DEFAULT =
    "{\"AlarmSetting\":{\"MessagePushEnabled\":true,\"MotionDetection\":{\"Enabled\":true,"
    "\"SensitivityLevel\":\"normal\",\"MotionWarningTone\":false}},\"RecordManager\":{\"Mode\":\"TimeRecord\"},"
    "\"WirelessCheck\":{\"Support\":false}}";

static jnode *channel_of(int ch) {
    if (!g_chan[ch]) g_chan[ch] = json_parse(CHANNEL_DEFAULT);
    return g_chan[ch];
}

/* Whether the camera asked is a gateway of battery cameras (system property
 * ja.standin.battery.<camera id> set): its channels are BATTERY_IPC with a PIR setting. */
static int g_battery;
static const char *CHANNEL_PIR = "{\"Enabled\":true,\"MediaPushTime\":20,"
    "\"Schedule\":[16777215,16777215,16777215,16777215,16777215,16777215,16777215]}";

/* A channel's own settings put into ipcam: a battery channel's with its PIR setting (on, every
 * hour of the week, until the app sets another), another camera's channel without one. */
static void channel_answer(jnode *ipcam, int ch) {
    jnode *alarm = json_get(channel_of(ch), "AlarmSetting");
    if (g_battery && !json_get(alarm, "PIRSetting")) json_set(alarm, "PIRSetting", json_parse(CHANNEL_PIR));
    json_merge(ipcam, channel_of(ch));
    if (g_battery) return;
    alarm = json_get(ipcam, "AlarmSetting");
    for (jnode **m = &alarm->child; *m; m = &(*m)->next) {
        if ((*m)->key && !strcmp((*m)->key, "PIRSetting")) {
            jnode *gone = *m;
            *m = gone->next;
            gone->next = NULL;
            json_free(gone);
            break;
        }
    }
}

static void put_channels(jnode *ipcam) {
    jnode *info = json_new(J_ARR), *status = json_new(J_ARR), *li = NULL, *ls = NULL;
    for (int i = 0; i < g_channels; i++) {
        char text[256];
        snprintf(text, sizeof text, "{\"Channel\":%d,\"Enabled\":true,\"DeviceType\":\"IPC\",\"Model\":\"STAND-IN-CAM\","
                 "\"Version\":\"%s\",\"FWMagic\":\"\",\"SerialNum\":\"\",\"OdmNum\":\"\"}", i,
                 json_str(g_options, "ChannelFWVersion", ""));
        jnode *n = json_parse(text);
        if (g_battery) json_set(n, "DeviceType", json_new_str("BATTERY_IPC"));
        if (li) li->next = n; else info->child = n;
        li = n;
        snprintf(text, sizeof text, "{\"Channel\":%d,\"Status\":1,\"Signal\":80,\"Battery\":100,"
                 "\"BatteryStatus\":\"none\",\"IsLastest\":true}", i);
        n = json_parse(text);
        if (ls) ls->next = n; else status->child = n;
        ls = n;
    }
    json_set(ipcam, "ChannelInfo", info);
    json_set(ipcam, "ChannelStatus", status);
    jnode *manager = json_parse("{\"Operation\":\"GetChannel\",\"ChannelList\":\"\"}");
    json_set(manager, "MaxChannel", json_new_num(g_channels));
    json_set(ipcam, "ChannelManager", manager);
}

/* A "SetChannel" set (ChannelManager's ChannelList names the channel): the channel keeps the
 * sections of its own that came with it; answers 0 when change is no such set. */
static int set_channel(const jnode *change) {
    const jnode *manager = json_get(change, "ChannelManager");
    if (strcmp(json_str(manager, "Operation", ""), "SetChannel")) return 0;
    int ch = atoi(json_str(manager, "ChannelList", "0"));
    if (!chn_ok(ch)) return 1;
    static const char *own[] = {"AlarmSetting", "RecordManager", "ModeSetting", "WorkMode", "Feature"};
    jnode *part = json_new(J_OBJ);
    for (int i = 0; i < 5; i++) {
        const jnode *section = json_get(change, own[i]);
        if (section && section->type == J_OBJ) json_set(part, own[i], json_copy(section));
    }
    json_merge(channel_of(ch), part);
    json_free(part);
    return 1;
}

/* The cameras' passwords the app set, by id (until then JA_STANDIN_PASSWORD decides). */
#define MAX_PW 32
static struct { char uid[128]; char pw[128]; } g_passwords[MAX_PW];

/* The password set for uid, or NULL. Called with g_lock held. */
static const char *password_of(const char *uid) {
    for (int i = 0; i < MAX_PW; i++) {
        if (g_passwords[i].uid[0] && !strcmp(g_passwords[i].uid, uid)) return g_passwords[i].pw;
    }
    return NULL;
}

static void set_password(const char *uid, const char *pw) {
    int free_slot = -1;
    for (int i = 0; i < MAX_PW; i++) {
        if (g_passwords[i].uid[0] && !strcmp(g_passwords[i].uid, uid)) { free_slot = i; break; }
        if (!g_passwords[i].uid[0] && free_slot < 0) free_slot = i;
    }
    if (free_slot < 0) return;
    snprintf(g_passwords[free_slot].uid, sizeof g_passwords[free_slot].uid, "%s", uid);
    snprintf(g_passwords[free_slot].pw, sizeof g_passwords[free_slot].pw, "%s", pw);
}

/* The firmware the firmware server offers (system property ja.standin.firmware), which the camera
 * fetches when told to upgrade; empty: none newer. */
static char g_offered[64];

/* The actions of a "set" request ("Name" or {"Name","Args"}): the card formatted (all its space
 * free, status ok), another Wi-Fi joined (Args: ssid, password, bundle), the password changed
 * (Args: user, password), the firmware upgraded to the one offered. Called with g_lock held. */
static void run_actions(const char *uid, const jnode *actions) {
    if (!actions || actions->type != J_ARR) return;
    for (const jnode *a = actions->child; a; a = a->next) {
        const char *name = a->type == J_STR ? a->str : json_str(a, "Name", "");
        const jnode *args = a->type == J_OBJ ? json_get(a, "Args") : NULL;
        if (!strcmp(name, "FormatTFCard")) {
            json_set(g_options, "TFCardStatus", json_new_str("ok"));
            json_set(g_options, "TFCardLeaveSpace", json_new_str(json_str(g_options, "TFCardTotalSpace", "0")));
        } else if (!strcmp(name, "ModifyWifi") && args && args->type == J_ARR && args->child
                   && args->child->type == J_STR) {
            /* joins the network: its name as sent (base64), which the app reads back */
            json_set(g_options, "WirelessSSID", json_new_str(args->child->str));
        } else if (!strcmp(name, "ModifyPassword") && args && args->type == J_ARR && args->child
                   && args->child->next && args->child->next->type == J_STR) {
            set_password(uid, args->child->next->str);
        } else if (!strcmp(name, "UpgradeFirmware") && g_offered[0]) {
            json_set(g_options, "FirmwareVersion", json_new_str(g_offered));
            json_set(g_options, "ChannelFWVersion", json_new_str(g_offered));
            json_set(g_options, "UpgradeStatus", json_new_str("success"));
            json_set(g_options, "UpgradeProgress", json_new_num(100));
        }
    }
}

/* A PIR camera's PIR detection is its motion detection: "PIREnabled" set switches "MotionEnabled".
 * Called with g_lock held. */
static void set_pir(const jnode *data) {
    const jnode *on = json_get(data, "PIREnabled");
    if (on) json_set(g_options, "MotionEnabled", json_new_bool(on->num != 0));
}

/* The answer to one data-channel request, or NULL for text that is not a request. */
static char *answer(const char *uid, const char *request, const char *lte) {
    jnode *req = json_parse(request);
    if (!req || req->type != J_OBJ) {
        json_free(req);
        return NULL;
    }
    const char *method = json_str(req, "Method", "get");
    jnode *reply = json_new(J_OBJ);
    json_set(reply, "Method", json_new_str(method));
    pthread_mutex_lock(&g_lock);
    json_set(g_options, "DeviceId", json_new_str(uid));
    if (json_get(req, "Seq") || json_get(req, "Sections") || json_get(req, "Data")) {
        /* JAOptions protocol */
        json_set(reply, "Seq", json_new_num(json_num(req, "Seq", 0)));
        json_set(reply, "Result", json_new_num(0));
        if (!strcmp(method, "set")) {
            jnode *data = json_get(req, "Data");
            if (data && data->type == J_OBJ) {
                json_merge(g_options, data);
                set_pir(data);
            }
            run_actions(uid, json_get(req, "Actions"));
            json_set(reply, "Data", data ? json_copy(data) : json_new(J_OBJ));
        } else {
            jnode *data = json_copy(g_options);
            if (lte) {
                /* a 4G camera: its SIM card ("iccid,phone") */
                char iccid[64] = "", phone[64] = "";
                const char *comma = strchr(lte, ',');
                snprintf(iccid, sizeof iccid, "%.*s", comma ? (int) (comma - lte) : (int) strlen(lte), lte);
                if (comma) snprintf(phone, sizeof phone, "%s", comma + 1);
                json_set(data, "LTEICCID", json_new_str(iccid));
                json_set(data, "LTEPhone", json_new_str(phone));
                json_set(data, "LTEOperator", json_new_str("CMCC"));
                json_set(data, "LTESignal", json_new_num(80));
            }
            json_set(reply, "Data", data);
        }
    } else {
        /* remote-setup protocol */
        json_set(reply, "Version", json_new_str("1.0.0"));
        jnode *ipcam = json_get(g_remote, "IPCam");
        json_set(json_get(ipcam, "DeviceInfo"), "ID", json_new_str(uid));
        if (!strcmp(method, "set")) {
            jnode *change = json_get(req, "IPCam");
            if (change && change->type == J_OBJ && !set_channel(change)) json_merge(ipcam, change);
            json_set(reply, "option", json_new_str("success"));
        } else {
            json_set(json_get(json_get(ipcam, "SystemOperation"), "TimeSync"), "UTCTime",
                     json_new_num((double) time(NULL)));
            jnode *answer_ipcam = json_copy(ipcam);
            /* a gateway's channel list asked for (getGWDeviceInfo), or one channel's settings */
            const jnode *ch = json_get(req, "Channel");
            if (ch || json_get(req, "ChannelInfo")) put_channels(answer_ipcam);
            if (ch && ch->type == J_NUM && chn_ok((int) ch->num)) channel_answer(answer_ipcam, (int) ch->num);
            json_set(reply, "IPCam", answer_ipcam);
            json_set(reply, "CapabilitySet", json_copy(json_get(g_remote, "CapabilitySet")));
        }
        jnode *auth = json_get(req, "Authorization");
        if (auth) json_set(reply, "Authorization", json_copy(auth));
    }
    pthread_mutex_unlock(&g_lock);
    char *text = json_print(reply);
    json_free(reply);
    json_free(req);
    return text;
}

/* ------------------------------------------------------------------ frames */

static void make_frame(uint8_t *yuv, int channel, long seconds, int frame, int playback) {
    uint8_t *Y = yuv, *U = yuv + FRAME_W * FRAME_H, *V = U + (FRAME_W / 2) * (FRAME_H / 2);
    static const uint8_t bars[8][3] = {
        {235, 128, 128}, {210, 16, 146}, {170, 166, 16}, {145, 54, 34},
        {106, 202, 222}, {81, 90, 240}, {41, 240, 110}, {16, 128, 128}};
    int shift = (frame * 4) % FRAME_W;
    for (int y = 0; y < FRAME_H; y++) {
        for (int x = 0; x < FRAME_W; x++) {
            int bar = ((x + shift) % FRAME_W) * 8 / FRAME_W;
            uint8_t lum = bars[bar][0];
            if (y >= FRAME_H - 30) lum = 16;                                   /* strip */
            if (y >= FRAME_H - 24 && y < FRAME_H - 8) {
                if (x >= 8 && x < 8 + (channel + 1) * 12 && (x - 8) % 12 < 8) lum = 235;  /* channel */
                int bx = 100 + (int) (seconds % 60) * 3;                       /* seconds block */
                if (x >= bx && x < bx + 8) lum = playback ? 81 : 170;
            }
            Y[y * FRAME_W + x] = lum;
        }
    }
    for (int y = 0; y < FRAME_H / 2; y++) {
        for (int x = 0; x < FRAME_W / 2; x++) {
            int bar = ((2 * x + shift) % FRAME_W) * 8 / FRAME_W;
            int strip = 2 * y >= FRAME_H - 30;
            U[y * (FRAME_W / 2) + x] = strip ? 128 : bars[bar][1];
            V[y * (FRAME_W / 2) + x] = strip ? 128 : (playback ? 128 : bars[bar][2]);
        }
    }
}

static int write_bmp(const char *path, const uint8_t *yuv) {
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    int row = FRAME_W * 3, size = row * FRAME_H;
    uint8_t h[54] = {'B', 'M'};
    uint32_t v;
    v = 54 + size; memcpy(h + 2, &v, 4);
    v = 54; memcpy(h + 10, &v, 4);
    v = 40; memcpy(h + 14, &v, 4);
    v = FRAME_W; memcpy(h + 18, &v, 4);
    v = FRAME_H; memcpy(h + 22, &v, 4);
    h[26] = 1; h[28] = 24;
    v = size; memcpy(h + 34, &v, 4);
    fwrite(h, 1, 54, f);
    const uint8_t *U = yuv + FRAME_W * FRAME_H, *V = U + (FRAME_W / 2) * (FRAME_H / 2);
    uint8_t *line = malloc(row);
    for (int y = FRAME_H - 1; y >= 0; y--) {
        for (int x = 0; x < FRAME_W; x++) {
            int c = yuv[y * FRAME_W + x] - 16, d = U[(y / 2) * (FRAME_W / 2) + x / 2] - 128,
                e = V[(y / 2) * (FRAME_W / 2) + x / 2] - 128;
            int r = (298 * c + 409 * e + 128) >> 8, g = (298 * c - 100 * d - 208 * e + 128) >> 8,
                b = (298 * c + 516 * d + 128) >> 8;
            line[x * 3] = b < 0 ? 0 : b > 255 ? 255 : b;
            line[x * 3 + 1] = g < 0 ? 0 : g > 255 ? 255 : g;
            line[x * 3 + 2] = r < 0 ? 0 : r > 255 ? 255 : r;
        }
        fwrite(line, 1, row, f);
    }
    free(line);
    return fclose(f) == 0;
}

static FILE *open_y4m(const char *path) {
    FILE *f = fopen(path, "wb");
    if (f) fprintf(f, "YUV4MPEG2 W%d H%d F%d:1 Ip A1:1 C420jpeg\n", FRAME_W, FRAME_H, FPS);
    return f;
}

static void y4m_frame(FILE *f, const uint8_t *yuv) {
    fputs("FRAME\n", f);
    fwrite(yuv, 1, FRAME_W * FRAME_H * 3 / 2, f);
}

/* ------------------------------------------------------------------ camera thread */

static void call_void(JNIEnv *env, jmethodID m, ...) {
    if (!m || !g_mgr) return;
    va_list ap;
    va_start(ap, m);
    (*env)->CallVoidMethodV(env, g_mgr, m, ap);
    va_end(ap);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void handle_event(JNIEnv *env, event_t *e) {
    conn_t *c = conn_of(e->h);
    jstring uid = c ? (*env)->NewStringUTF(env, c->uid) : NULL;
    switch (e->kind) {
        case EV_CONNECT:
            call_void(env, m_connect, uid, e->a, 0, e->b);
            break;
        case EV_DISCONNECT:
            call_void(env, m_connect, uid, 9, 0, e->b);
            break;
        case EV_OPEN:
            call_void(env, m_open, uid, e->a, e->b);
            break;
        case EV_REPLY: {
            jbyteArray data = (*env)->NewByteArray(env, (jsize) strlen(e->text) + 1);
            (*env)->SetByteArrayRegion(env, data, 0, (jsize) strlen(e->text) + 1, (const jbyte *) e->text);
            call_void(env, m_vcon, uid, data, (jint) strlen(e->text) + 1);
            (*env)->DeleteLocalRef(env, data);
            break;
        }
        case EV_COMMAND:
            call_void(env, m_cmd, e->a, uid, e->b, e->c);
            break;
        case EV_RECORDS: {
            /* a = start, b = end, c = channel, d = request code */
            long start = e->a, end = e->b, nowSec = (long) time(NULL);
            if (end > nowSec) end = nowSec;
            long first = (start + 3599) / 3600 * 3600;
            /* each segment (the one being recorded ends now), then an empty one marked last (the
             * search session takes the last answer as the end and keeps no record from it) */
            int i = 0;
            for (long t = first; t < end && i < 200; t += 3600, i++)
                call_void(env, m_rec, uid, (jint) t, (jint) (t + 900 < end ? t + 900 : end), e->c, 0, (i % 2) ? 2 : 1, e->d);
            call_void(env, m_rec, uid, 0, 0, e->c, 1, 0, e->d);
            call_void(env, m_cmd, e->d, uid, 0, 0);
            break;
        }
        case EV_CAPTURE: {
            uint8_t *yuv = malloc(FRAME_W * FRAME_H * 3 / 2);
            make_frame(yuv, e->b, (long) time(NULL), 0, 0);
            int ok = write_bmp(e->text, yuv);
            free(yuv);
            call_void(env, m_capture, uid, ok ? 1 : 0, e->b, e->a);   /* (result, channel, task id): the players hand on (saved, channel, code) */
            break;
        }
        case EV_TUTK:
            /* the context given with the question is the manager: answer 1 = online */
            call_void(env, m_tutk, e->a, 1);
            break;
        case EV_BACKUP:
            if (c && c->backup) {
                uint8_t *yuv = malloc(FRAME_W * FRAME_H * 3 / 2);
                for (int i = 0; i < FPS; i++) {
                    make_frame(yuv, 0, e->a + c->backupProgress, i, 1);
                    y4m_frame(c->backup, yuv);
                }
                free(yuv);
                c->backupProgress += 10;
                call_void(env, m_backup, uid, 100, c->backupProgress);
                if (c->backupProgress < 100) {
                    post(100, EV_BACKUP, e->h, e->a, e->b, 0, 0, NULL);
                } else {
                    fclose(c->backup);
                    c->backup = NULL;
                    call_void(env, m_connect, uid, 1014, 0, e->b);   /* the backup task has ended */
                }
            }
            break;
    }
    if (uid) (*env)->DeleteLocalRef(env, uid);
}

static void send_frames(JNIEnv *env, long frameNo) {
    static uint8_t yuv[FRAME_W * FRAME_H * 3 / 2];
    jbyteArray data = NULL;
    if (g_media.playing && !g_media.paused) {
        make_frame(yuv, g_media.channel, g_media.start + g_media.pos, (int) frameNo, 1);
        data = (*env)->NewByteArray(env, sizeof yuv);
        (*env)->SetByteArrayRegion(env, data, 0, sizeof yuv, (const jbyte *) yuv);
        call_void(env, m_tex, FRAME_W, FRAME_H, data, (jlong) 0, FPS, 0, FPS, 0, g_media.channel, (jlong) (frameNo * 1000 / FPS));
        long first;
        if (frameNo % FPS == 0) g_media.have = scan_clip(g_media.path, &first);
        if (frameNo % FPS == 0 && g_media.pos < g_media.have) {
            g_media.pos++;
            call_void(env, m_progress, (jint) g_media.pos, (jint) g_media.total);
            if (g_media.pos >= g_media.total) g_media.playing = 0;
        }
    }
    for (int h = 1; h <= MAX_CONN; h++) {
        conn_t *c = conn_of(h);
        if (!c) continue;
        jstring uid = NULL;
        for (int ch = 0; ch < MAX_CHN; ch++) {
            int play = c->playback[ch] && !c->paused[ch];
            if (!c->live[ch] && !play) continue;
            long secs = play ? c->playTime[ch] : (long) time(NULL);
            make_frame(yuv, ch, secs, (int) frameNo, play);
            if (c->record && c->recordChannel == ch) {
                y4m_frame(c->record, yuv);
                c->recordFrames++;
            }
            if (!data) data = (*env)->NewByteArray(env, sizeof yuv);
            (*env)->SetByteArrayRegion(env, data, 0, sizeof yuv, (const jbyte *) yuv);
            if (!uid) uid = (*env)->NewStringUTF(env, c->uid);
            call_void(env, m_tex, FRAME_W, FRAME_H, data, (jlong) 0, FPS, 0, FPS, 0, ch, (jlong) (frameNo * 1000 / FPS));
            if (g_renderClass && m_ctxFrame) {
                (*env)->CallStaticVoidMethod(env, g_renderClass, m_ctxFrame, (jlong) (h * 16 + ch + 1), FRAME_W,
                                             FRAME_H, data, (jlong) secs);
                if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            }
            if (!c->shown[ch]) {
                /* status 15: the first picture of the opened stream is on screen */
                c->shown[ch] = 1;
                call_void(env, m_connect, uid, 15, 0, ch);
            }
            if (frameNo % FPS == 0) {
                if (play) {
                    c->playTime[ch]++;
                    call_void(env, m_osd, uid, (jint) c->playTime[ch], ch);
                }
                if (c->record && c->recordChannel == ch) call_void(env, m_duration, uid, (jlong) 1, ch);
                /* 1 s of a quiet 440 Hz tone, 8 kHz mono 16-bit */
                static short pcm[8000];
                static int made;
                if (!made) {
                    for (int i = 0; i < 8000; i++) pcm[i] = (short) (800.0 * sin(6.283185307 * 440 * i / 8000));
                    made = 1;
                }
                jbyteArray audio = (*env)->NewByteArray(env, sizeof pcm);
                (*env)->SetByteArrayRegion(env, audio, 0, sizeof pcm, (const jbyte *) pcm);
                call_void(env, m_audio, audio);
                (*env)->DeleteLocalRef(env, audio);
            }
        }
        if (uid) (*env)->DeleteLocalRef(env, uid);
    }
    if (data) (*env)->DeleteLocalRef(env, data);
}

static void *camera_thread(void *arg) {
    (void) arg;
    JNIEnv *env;
    JavaVMAttachArgs args = {JNI_VERSION_1_6, "ja-standin-camera", NULL};
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, &args) != JNI_OK) return NULL;
    long frameNo = 0;
    long long nextFrame = now_ms();
    while (g_running) {
        pthread_mutex_lock(&g_lock);
        event_t *e = g_events;
        long long now = now_ms();
        if (e && e->due <= now) {
            g_events = e->next;
            pthread_mutex_unlock(&g_lock);
            handle_event(env, e);
            free(e->text);
            free(e);
            continue;
        }
        if (now >= nextFrame) {
            pthread_mutex_unlock(&g_lock);
            send_frames(env, frameNo++);
            nextFrame += 1000 / FPS;
            if (nextFrame < now) nextFrame = now + 1000 / FPS;
            continue;
        }
        long long wake = e && e->due < nextFrame ? e->due : nextFrame;
        struct timespec ts;
        clock_gettime(CLOCK_REALTIME, &ts);
        long long waitMs = wake - now;
        ts.tv_sec += waitMs / 1000;
        ts.tv_nsec += (waitMs % 1000) * 1000000;
        if (ts.tv_nsec >= 1000000000) { ts.tv_sec++; ts.tv_nsec -= 1000000000; }
        pthread_cond_timedwait(&g_cond, &g_lock, &ts);
        pthread_mutex_unlock(&g_lock);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* ------------------------------------------------------------------ JNI */

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_app_jagles_connect_JAConnectorV2_##name

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig) {
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return m;
}

FN(void, nativeInitManager)(JNIEnv *env, jobject thiz, jstring key) {
    (void) key;
    (*env)->GetJavaVM(env, &g_vm);
    settings_init();
    if (g_mgr) (*env)->DeleteGlobalRef(env, g_mgr);
    g_mgr = (*env)->NewGlobalRef(env, thiz);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    m_connect = method(env, cls, "onConnectStatus", "(Ljava/lang/String;III)V");
    m_open = method(env, cls, "onStreamOpenStatus", "(Ljava/lang/String;II)V");
    m_vcon = method(env, cls, "onVconDataAvailable", "(Ljava/lang/String;[BI)V");
    m_cmd = method(env, cls, "onCommandStatus", "(ILjava/lang/String;II)V");
    m_tex = method(env, cls, "onTextureAvailable", "(II[BJIIIIIJ)V");
    m_audio = method(env, cls, "onAudioFrameAvailable", "([B)V");
    m_rec = method(env, cls, "onRecordAvailable", "(Ljava/lang/String;IIIIII)V");
    m_capture = method(env, cls, "onCaptureResult", "(Ljava/lang/String;III)V");
    m_duration = method(env, cls, "onRecordVideoDurationAvailable", "(Ljava/lang/String;JI)V");
    m_tutk = method(env, cls, "onTUTKOnlineStatusAvailable", "(II)V");
    m_backup = method(env, cls, "OnVideoBackupCallback", "(Ljava/lang/String;II)V");
    m_osd = method(env, cls, "onPlaybackOSDAvailable", "(Ljava/lang/String;II)V");
    m_progress = method(env, cls, "onPlayProgress", "(II)V");
    jclass render = (*env)->FindClass(env, "com/app/jagles/video/GLVideoRender");
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (render) {
        g_renderClass = (*env)->NewGlobalRef(env, render);
        m_ctxFrame = (*env)->GetStaticMethodID(env, render, "deliverContextFrame", "(JII[BJ)V");
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); m_ctxFrame = NULL; }
    }
    if (!g_running) {
        g_running = 1;
        pthread_create(&g_thread, NULL, camera_thread, NULL);
    }
}

FN(void, nativeDestroyManager)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_CONN; i++) memset(g_conn[i].live, 0, sizeof g_conn[i].live);
    pthread_mutex_unlock(&g_lock);
}

FN(jint, nativeInitBreakpad)(JNIEnv *env, jclass cls, jstring a, jstring b) {
    (void) env; (void) cls; (void) a; (void) b;
    return 0;
}

FN(jlong, nativeCreateConnector)(JNIEnv *env, jobject thiz, jstring juid) {
    (void) thiz;
    const char *uid = (*env)->GetStringUTFChars(env, juid, NULL);
    jlong handle = 0;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_CONN; i++) {
        if (g_conn[i].used && !strcmp(g_conn[i].uid, uid)) { handle = i + 1; break; }
    }
    for (int i = 0; !handle && i < MAX_CONN; i++) {
        if (!g_conn[i].used) {
            memset(&g_conn[i], 0, sizeof(conn_t));
            g_conn[i].used = 1;
            snprintf(g_conn[i].uid, sizeof g_conn[i].uid, "%s", uid);
            handle = i + 1;
        }
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, juid, uid);
    return handle;
}

FN(jint, nativeDestroyConnector)(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    pthread_mutex_lock(&g_lock);
    if (c->record) fclose(c->record);
    if (c->backup) fclose(c->backup);
    c->used = 0;
    pthread_mutex_unlock(&g_lock);
    return 0;
}

FN(jint, nativeConnect)(JNIEnv *env, jobject thiz, jlong h, jstring juid, jstring jpw, jint auth, jint type, jint arg) {
    (void) thiz; (void) juid; (void) auth; (void) arg;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    int channel = chn_ok(type) ? type : 0;
    char want_buf[128] = "";
    pthread_mutex_lock(&g_lock);
    const char *set = password_of(c->uid);
    snprintf(want_buf, sizeof want_buf, "%s", set ? set : (getenv("JA_STANDIN_PASSWORD") ? getenv("JA_STANDIN_PASSWORD") : ""));
    pthread_mutex_unlock(&g_lock);
    const char *want = want_buf[0] ? want_buf : NULL;
    int refused = 0;
    if (want && jpw) {
        const char *pw = (*env)->GetStringUTFChars(env, jpw, NULL);
        refused = strstr(pw, want) == NULL;
        (*env)->ReleaseStringUTFChars(env, jpw, pw);
    }
    post(10, EV_CONNECT, (int) h, 0, channel, 0, 0, NULL);
    post(60, EV_CONNECT, (int) h, refused ? 10 : 6, channel, 0, 0, NULL);
    if (!refused) {
        pthread_mutex_lock(&g_lock);
        for (int i = 0; i < g_channels && i < MAX_CHN; i++) c->connected[i] = 1;
        pthread_mutex_unlock(&g_lock);
    }
    return 0;
}

FN(void, nativeDisconnect)(JNIEnv *env, jobject thiz, jlong h, jint channel) {
    (void) env; (void) thiz;
    conn_t *c = conn_of(h);
    if (!c) return;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_CHN; i++) {
        c->connected[i] = 0;
        c->live[i] = 0;
        c->playback[i] = 0;
    }
    pthread_mutex_unlock(&g_lock);
    post(10, EV_DISCONNECT, (int) h, 0, chn_ok(channel) ? channel : 0, 0, 0, NULL);
}

FN(jint, nativeOpenStream)(JNIEnv *env, jobject thiz, jlong h, jint stream, jint channel, jint c2, jint profile) {
    (void) env; (void) thiz; (void) c2; (void) profile;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    if (!c->connected[channel]) return -2;
    pthread_mutex_lock(&g_lock);
    c->live[channel] = 1;
    c->shown[channel] = 0;
    pthread_mutex_unlock(&g_lock);
    post(20, EV_OPEN, (int) h, stream, 0, 0, 0, NULL);
    return 0;
}

FN(jint, nativeCloseStream)(JNIEnv *env, jobject thiz, jlong h, jint stream, jint channel, jint c2) {
    (void) env; (void) thiz; (void) stream; (void) c2;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    pthread_mutex_lock(&g_lock);
    c->live[channel] = 0;
    pthread_mutex_unlock(&g_lock);
    return 0;
}

/* (start time, channel, channel, stream) */
FN(jint, nativeStartPlayback)(JNIEnv *env, jobject thiz, jlong h, jint start, jint channel, jint c2, jint stream) {
    (void) env; (void) thiz; (void) c2; (void) stream;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    pthread_mutex_lock(&g_lock);
    c->playback[channel] = 1;
    c->shown[channel] = 0;
    c->paused[channel] = 0;
    c->playTime[channel] = start;
    pthread_mutex_unlock(&g_lock);
    return 0;
}

FN(jint, nativeStopPlayback)(JNIEnv *env, jobject thiz, jlong h, jint channel, jint c2) {
    (void) env; (void) thiz; (void) c2;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    c->playback[channel] = 0;
    return 0;
}

FN(jint, nativePausePlayback)(JNIEnv *env, jobject thiz, jlong h, jint channel, jint c2) {
    (void) env; (void) thiz; (void) c2;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    c->paused[channel] = 1;
    return 0;
}

FN(jint, nativeResumePlayback)(JNIEnv *env, jobject thiz, jlong h, jint channel, jint c2) {
    (void) env; (void) thiz; (void) c2;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return -1;
    c->paused[channel] = 0;
    return 0;
}

/* (record start, option, dir, size, threshold = channel, threshold): writes 10 s of frames to dir */
FN(jint, nativeStartBackup)(JNIEnv *env, jobject thiz, jlong h, jint record, jint option, jstring jdir, jint size,
                            jint t1, jint t2) {
    (void) thiz; (void) option; (void) size; (void) t1; (void) t2;
    conn_t *c = conn_of(h);
    if (!c || c->backup) return -1;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    char path[1024];
    size_t n = strlen(dir);
    if (n > 4 && (!strcmp(dir + n - 4, ".mp4") || !strcmp(dir + n - 4, ".y4m") || !strcmp(dir + n - 4, ".avi")))
        snprintf(path, sizeof path, "%s", dir);
    else
        snprintf(path, sizeof path, "%s/%d.y4m", dir, record);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    c->backup = open_y4m(path);
    if (!c->backup) return -2;
    c->backupProgress = 0;
    post(50, EV_BACKUP, (int) h, record, t1, 0, 0, NULL);
    return 0;
}

FN(jint, nativeStopBackup)(JNIEnv *env, jobject thiz, jlong h, jint cmd, jint session) {
    (void) env; (void) thiz; (void) cmd; (void) session;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    pthread_mutex_lock(&g_lock);
    if (c->backup) { fclose(c->backup); c->backup = NULL; }
    pthread_mutex_unlock(&g_lock);
    return 0;
}

/* (start time, end time, channel, channel, request code) */
FN(jint, nativeSearchRecord)(JNIEnv *env, jobject thiz, jlong h, jint start, jint end, jint channel, jint c2, jint seq) {
    (void) env; (void) thiz; (void) c2;
    if (!conn_of(h)) return -1;
    post(40, EV_RECORDS, (int) h, start, end, channel, seq, NULL);
    return 0;
}

/* A Java system property, or NULL; free() it. */
static char *property_of(JNIEnv *env, const char *key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (!system) { (*env)->ExceptionClear(env); return NULL; }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring jkey = (*env)->NewStringUTF(env, key);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, jkey);
    (*env)->DeleteLocalRef(env, jkey);
    (*env)->DeleteLocalRef(env, system);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    if (!value) return NULL;
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(v);
    (*env)->ReleaseStringUTFChars(env, value, v);
    (*env)->DeleteLocalRef(env, value);
    return copy;
}

/* The SIM card of a 4G camera, from the system property ja.standin.lte.<camera id>
 * ("iccid,phone"), or NULL; free() it. */
static char *lte_of(JNIEnv *env, const char *uid) {
    char key[192];
    snprintf(key, sizeof key, "ja.standin.lte.%s", uid);
    return property_of(env, key);
}

static int send_text(JNIEnv *env, jlong h, const char *text, int seq) {
    conn_t *c = conn_of(h);
    if (!c) return -1;
    char battery[192];
    snprintf(battery, sizeof battery, "ja.standin.battery.%s", c->uid);
    char *on = property_of(env, battery);
    g_battery = on != NULL;
    free(on);
    char *lte = lte_of(env, c->uid);
    char *offered = property_of(env, "ja.standin.firmware");
    snprintf(g_offered, sizeof g_offered, "%s", offered ? offered : "");
    free(offered);
    char *reply = answer(c->uid, text, lte);
    free(lte);
    if (seq != 0) post(20, EV_COMMAND, (int) h, seq, 0, 0, 0, NULL);
    if (reply) {
        post(30, EV_REPLY, (int) h, 0, 0, 0, 0, reply);
        free(reply);
    }
    return 0;
}

FN(jint, nativeSendData)(JNIEnv *env, jobject thiz, jlong h, jbyteArray data, jint length, jint channel, jint seq) {
    (void) thiz; (void) channel;
    jsize n = (*env)->GetArrayLength(env, data);
    if (length < n) n = length;
    char *text = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) text);
    text[n] = 0;
    int ret = send_text(env, h, text, seq);
    free(text);
    return ret;
}

FN(jint, nativeSendVconData)(JNIEnv *env, jobject thiz, jlong h, jintArray fc, jbyteArray data, jint length, jint t) {
    (void) fc; (void) t;
    return Java_com_app_jagles_connect_JAConnectorV2_nativeSendData(env, thiz, h, data, length, 0, 0);
}

FN(jint, nativeCall)(JNIEnv *env, jobject thiz, jlong h, jint a, jint b) {
    (void) env; (void) thiz; (void) a; (void) b;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    c->talking = 1;
    return 0;
}

FN(jint, nativeHangUp)(JNIEnv *env, jobject thiz, jlong h, jint a) {
    (void) env; (void) thiz; (void) a;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    c->talking = 0;
    return 0;
}

FN(jint, nativeSendAudioPacket)(JNIEnv *env, jobject thiz, jlong h, jbyteArray buf, jint size, jlong ts, jstring enc,
                                jint rate, jint ch, jint bits, jfloat ver, jint seq) {
    (void) env; (void) thiz; (void) buf; (void) ts; (void) enc; (void) rate; (void) ch; (void) bits; (void) ver; (void) seq;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    if (!c->talking) return -3;
    c->bytesIn += size;  /* the camera's speaker */
    return 0;
}

FN(jint, nativeSetTimezone)(JNIEnv *env, jobject thiz, jlong h, jint zone, jint dst) {
    (void) env; (void) thiz; (void) dst;
    if (!conn_of(h)) return -1;
    pthread_mutex_lock(&g_lock);
    json_set(g_options, "Timezone", json_new_num(zone));
    pthread_mutex_unlock(&g_lock);
    return 0;
}

FN(jint, nativeSetOSDFormat)(JNIEnv *env, jobject thiz, jlong h, jint channel, jint format) {
    (void) env; (void) thiz; (void) channel;
    if (!conn_of(h)) return -1;
    pthread_mutex_lock(&g_lock);
    json_set(g_options, "OSDFormat", json_new_num(format));
    pthread_mutex_unlock(&g_lock);
    return 0;
}

FN(jboolean, nativeEnableHardwareDecoder)(JNIEnv *env, jobject thiz, jlong h, jboolean on, jint w, jint hh, jint t) {
    (void) env; (void) thiz; (void) h; (void) on; (void) w; (void) hh; (void) t;
    return JNI_FALSE;  /* frames are sent decoded */
}

FN(jint, nativeEnableDecodeIFrameOnly)(JNIEnv *env, jobject thiz, jlong h, jboolean on, jint t) {
    (void) env; (void) thiz; (void) on; (void) t;
    return conn_of(h) ? 0 : -1;
}

FN(jint, nativeSetPlayMode)(JNIEnv *env, jobject thiz, jlong h, jint mode) {
    (void) env; (void) thiz; (void) mode;
    return conn_of(h) ? 0 : -1;
}

FN(jint, nativeSetPlayAudioIndex)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls; (void) index;
    return 0;
}

FN(void, nativeEnableAudio)(JNIEnv *env, jclass cls, jboolean on) {
    (void) env; (void) cls;
    g_audioOn = on;
}

FN(void, nativeResetTransfer)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    for (int i = 0; i < MAX_CONN; i++) g_conn[i].bytesIn = 0;
}

FN(void, nativeEnqueueAudioBuffer)(JNIEnv *env, jclass cls, jbyteArray data, jint len, jint rate) {
    (void) env; (void) cls; (void) data; (void) rate;
    if (g_audioOn) g_audioQueued += len;  /* no sound device: counted only */
}

FN(jint, nativeGetTutkOnlineStatus)(JNIEnv *env, jclass cls, jobject ctx, jint seq, jstring uid, jint timeout) {
    (void) env; (void) cls; (void) ctx; (void) uid; (void) timeout;
    post(30, EV_TUTK, 0, seq, 0, 0, 0, "online");
    return 0;
}

FN(jlong, nativeGetConnectionContext)(JNIEnv *env, jobject thiz, jlong h, jint channel) {
    (void) env; (void) thiz;
    return conn_of(h) && chn_ok(channel) ? h * 16 + channel + 1 : 0;
}

FN(jint, nativeGetStreamSpeed)(JNIEnv *env, jobject thiz, jlong h, jint channel) {
    (void) env; (void) thiz;
    conn_t *c = conn_of(h);
    if (!c || !chn_ok(channel)) return 0;
    return (c->live[channel] || c->playback[channel]) ? FRAME_W * FRAME_H * 3 / 2 * FPS / 1024 : 0;
}

FN(jint, nativeGetAllStreamSpeed)(JNIEnv *env, jobject thiz, jlong h) {
    int sum = 0;
    for (int ch = 0; ch < MAX_CHN; ch++) sum += Java_com_app_jagles_connect_JAConnectorV2_nativeGetStreamSpeed(env, thiz, h, ch);
    return sum;
}

FN(jint, nativePTZControl)(JNIEnv *env, jobject thiz, jlong h, jint cmd, jint action, jint x, jint y, jint ch, jint c2) {
    (void) env; (void) thiz; (void) x; (void) y; (void) ch; (void) c2;
    if (!conn_of(h)) return -1;
    pthread_mutex_lock(&g_lock);
    json_set(g_options, "LastPTZCommand", json_new_num(cmd * 10 + action));
    pthread_mutex_unlock(&g_lock);
    return 0;
}

/* (path, quality, task id, channel) */
FN(jint, nativeStartCaptureImage)(JNIEnv *env, jobject thiz, jlong h, jstring jpath, jint quality, jint task, jint channel) {
    (void) thiz; (void) quality;
    if (!conn_of(h)) return -1;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    post(0, EV_CAPTURE, (int) h, task, channel, 0, 0, path);   /* at once: the app times a capture out on its clock, which the host runs ahead of real time while frames play */
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return 0;
}

FN(jint, nativeCancelCaptureImage)(JNIEnv *env, jobject thiz, jlong h, jint cmd, jint channel) {
    (void) env; (void) thiz; (void) cmd; (void) channel;
    return conn_of(h) ? 0 : -1;
}

/* (path, channel) */
FN(jint, nativeStartRecord)(JNIEnv *env, jobject thiz, jlong h, jstring jpath, jint channel) {
    (void) thiz;
    conn_t *c = conn_of(h);
    if (!c) return -1;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    pthread_mutex_lock(&g_lock);
    if (c->record) fclose(c->record);
    c->record = open_y4m(path);
    c->recordChannel = chn_ok(channel) ? channel : 0;
    c->recordFrames = 0;
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return c->record ? 0 : -2;
}

FN(jint, nativeStopRecord)(JNIEnv *env, jobject thiz, jlong h, jint cmd) {
    (void) env; (void) thiz; (void) cmd;
    conn_t *c = conn_of(h);
    if (!c || !c->record) return -1;
    pthread_mutex_lock(&g_lock);
    fclose(c->record);
    c->record = NULL;
    pthread_mutex_unlock(&g_lock);
    return 0;
}

/* Cloud file player: one, playing the clip file in the frame loop. */
static long g_players;

FN(jboolean, nativeMediaPlayerOnBusy)(JNIEnv *env, jclass cls, jlong h) {
    (void) env; (void) cls; (void) h;
    return JNI_FALSE;
}

FN(jlong, nativeCreateMediaPlayer)(JNIEnv *env, jclass cls, jobject params) {
    (void) env; (void) cls; (void) params;
    return ++g_players;
}

FN(void, nativeConfigExtMediaPlayerContext)(JNIEnv *env, jclass cls, jobject ctx) { (void) env; (void) cls; (void) ctx; }
FN(void, nativeReleaseExtMediaPlayerContext)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }
FN(void, nativeReleaseMediaPlayer)(JNIEnv *env, jclass cls, jlong h) { (void) env; (void) cls; (void) h; }

/* path: the clip file; opt: its whole length (s); reset: the channel it shows on. */
FN(jboolean, nativePlayerStart)(JNIEnv *env, jclass cls, jint pos, jlong h, jstring uid, jstring path, jint opt, jint reset) {
    (void) cls; (void) pos; (void) h; (void) uid;
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    long start;
    pthread_mutex_lock(&g_lock);
    snprintf(g_media.path, sizeof g_media.path, "%s", file);
    (*env)->ReleaseStringUTFChars(env, path, file);
    g_media.have = scan_clip(g_media.path, &start);
    if (g_media.have <= 0) {
        pthread_mutex_unlock(&g_lock);
        return JNI_FALSE;
    }
    g_media.start = start;
    g_media.total = opt > 0 ? opt : g_media.have;
    g_media.pos = 0;
    g_media.channel = reset;
    g_media.paused = 0;
    g_media.playing = 1;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

FN(void, nativePlayerStop)(JNIEnv *env, jclass cls, jlong h) { (void) env; (void) cls; (void) h; g_media.playing = 0; }
FN(void, nativePlayerPause)(JNIEnv *env, jclass cls, jlong h) { (void) env; (void) cls; (void) h; g_media.paused = 1; }
FN(void, nativePlayerResume)(JNIEnv *env, jclass cls, jlong h) { (void) env; (void) cls; (void) h; g_media.paused = 0; }
FN(void, nativePlayerChangeReplayMode)(JNIEnv *env, jclass cls, jlong h, jint m) { (void) env; (void) cls; (void) h; (void) m; }
FN(void, nativePlayerCapture)(JNIEnv *env, jclass cls, jlong h, jstring p, jint f) { (void) env; (void) cls; (void) h; (void) p; (void) f; }

FN(jboolean, nativePlayerStartRecord)(JNIEnv *env, jclass cls, jlong h, jstring p) {
    (void) env; (void) cls; (void) h; (void) p;
    return JNI_FALSE;
}

FN(void, nativePlayerStopRecord)(JNIEnv *env, jclass cls, jlong h) { (void) env; (void) cls; (void) h; }
FN(void, nativePlayerEnableHardware)(JNIEnv *env, jclass cls, jlong h, jboolean on, jint w, jint hh) {
    (void) env; (void) cls; (void) h; (void) on; (void) w; (void) hh;
}
