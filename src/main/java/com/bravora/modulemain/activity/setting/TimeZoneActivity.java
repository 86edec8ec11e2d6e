package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The time zone picker of the device settings. It lists every standard offset from UTC with a
 * few places that use it; picking one ends the screen with result code RESULT_PICKED and the
 * picked TimeZoneInfo under "result_info". The offset is given the way the devices take it:
 * hours times 100 plus minutes, signed (800 for UTC+8, -530 for UTC-5:30).
 */
@Route("com.bravora.modulemain.activity.setting.TimeZoneActivity")
public class TimeZoneActivity extends BaseActivity {

    public static final String RESULT_INFO = "result_info";
    public static final int RESULT_PICKED = 10;

    private static final int PLACES_PER_ZONE = 3;

    private final List<TimeZoneInfo> mZones = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(SrcStringManager.SRC_setting_time_zone);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        ListView listView = new ListView(this);
        listView.setId(R.id.main_time_zone_list);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mZones.addAll(buildZones());
        List<String> rows = new ArrayList<>();
        for (TimeZoneInfo info : mZones) {
            rows.add(info.getContent() + "  " + info.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(RESULT_INFO, mZones.get(position));
                setResult(RESULT_PICKED, data);
                finish();
            }
        });
    }

    /**
     * One entry per distinct raw offset of the platform's time zones, west to east, titled with
     * the first few city names found for it.
     */
    static List<TimeZoneInfo> buildZones() {
        Map<Integer, List<String>> places = new TreeMap<>();
        for (String id : TimeZone.getAvailableIDs()) {
            int slash = id.indexOf('/');
            if (slash <= 0 || id.startsWith("Etc/") || id.startsWith("SystemV/")) {
                continue;
            }
            int rawMinutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
            List<String> names = places.get(rawMinutes);
            if (names == null) {
                names = new ArrayList<>();
                places.put(rawMinutes, names);
            }
            if (names.size() < PLACES_PER_ZONE) {
                names.add(id.substring(id.lastIndexOf('/') + 1).replace('_', ' '));
            }
        }
        List<TimeZoneInfo> zones = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : places.entrySet()) {
            int minutes = entry.getKey();
            StringBuilder title = new StringBuilder();
            for (String name : entry.getValue()) {
                if (title.length() > 0) {
                    title.append(", ");
                }
                title.append(name);
            }
            zones.add(new TimeZoneInfo(title.toString(), toContent(minutes), toOffsetTime(minutes)));
        }
        return zones;
    }

    /**
     * @param minutes offset from UTC in minutes, e.g. 330 for UTC+5:30
     * @return the device form, e.g. 530
     */
    static int toOffsetTime(int minutes) {
        int abs = Math.abs(minutes);
        int value = abs / 60 * 100 + abs % 60;
        return minutes < 0 ? -value : value;
    }

    /**
     * @return the text shown for the offset, e.g. "GMT +8:00", "GMT -5:30", "GMT +0:00"
     */
    static String toContent(int minutes) {
        int abs = Math.abs(minutes);
        return String.format(java.util.Locale.US, "GMT %s%d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    /**
     * A picked time zone: places that use it (title), the offset text (content) and the offset in
     * the devices' form (offsetTime).
     */
    public static class TimeZoneInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String title;
        private final String content;
        private final int offsetTime;

        public TimeZoneInfo(String title, String content, int offsetTime) {
            this.title = title;
            this.content = content;
            this.offsetTime = offsetTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getOffsetTime() {
            return offsetTime;
        }
    }
}
