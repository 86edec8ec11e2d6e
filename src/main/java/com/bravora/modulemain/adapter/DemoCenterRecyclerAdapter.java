/*
 * Shows a vertical list of demo sections, each row holding a Glide-loaded image, a title, a "more"
 * button and a nested two-column grid of demo devices. Callers fill rows with ADDItem and empty
 * them with clearData. Binding a row looks up that section's devices by its title through
 * DeviceListManager and hands them to a nested DemoDeviceRecyclerAdapter. Clicks on the more
 * button and on nested devices both go to the one OnItemClickListener, which is read at click
 * time, so it can be set after rows are bound.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DemoCenterRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Rows in display order; created in the constructor and afterwards only cleared or appended
     * to, never replaced.
     */
    private List<DemoCenterInfo> datas;

    /**
     * May be null; each click handler checks it before forwarding, so clicks without a listener
     * are dropped.
     */
    private OnItemClickListener listener;

    public DemoCenterRecyclerAdapter(Context context){
        this.mContext = context;
        datas = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.demo_center_adapter_item, viewGroup, false);
        return new DemoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DemoHolder holder = (DemoHolder) viewHolder;
        DemoCenterInfo centerInfo = datas.get(i);
        // The placeholder icon shows until the image loads, and stays if loading fails.
        Glide.with(mContext).load(centerInfo.getImage()).placeholder(R.mipmap.device_video_one_icon).into(holder.icon);
        holder.title.setText(centerInfo.getTitle());
        loadVideoDemo(holder, centerInfo);

    }

    /**
     * Creates the nested grid only on the first bind of a holder and reuses it on later binds, so
     * a recycled row keeps its adapter and layout manager and only gets new data and listeners.
     * The max count of 4 with 2 spans gives at most a 2x2 grid; a section with 7 demos shows its
     * first 4.
     */
    private void loadVideoDemo(DemoHolder holder, final DemoCenterInfo centerInfo) {

        //加载demo设备列表
        DemoDeviceRecyclerAdapter adapter = (DemoDeviceRecyclerAdapter) holder.recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new DemoDeviceRecyclerAdapter(mContext, 4);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            holder.recyclerView.setAdapter(adapter);
        }

        // Set again on every bind because a recycled holder now shows a different centerInfo; the
        // title tells the listener which section to open.
        holder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(v, centerInfo.getTitle());
                }
            }
        });

        // The section title is the lookup key, so rows whose titles match no section get whatever
        // that lookup returns for an unknown title.
        adapter.setData(DeviceListManager.getDefault().getDemo().getVideoDemoBySection(centerInfo.getTitle()));
        adapter.setOnItemClickListener(new DemoDeviceRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DemosInfo info, int position) {
                if (listener != null) {
                    listener.onItemClick(view, info, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    public interface OnItemClickListener {
        void onMoreClick(View view, String title);
        void onItemClick(View view, DemosInfo info, int position);
    }

    /**
     * Built once per inflated view and reused across binds, so one-time setup belongs in this
     * constructor.
     */
    private class DemoHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private LinearLayout next;
        private JARecyclerView recyclerView;

        public DemoHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            next = view.findViewById(R.id.next);

            // The decoration is added here and not in bind, because each addItemDecoration call
            // stacks another decoration and would widen the gaps on every rebind.
            recyclerView = view.findViewById(R.id.recycler_view);
            //设置[左右]间隔样式
            recyclerView.addItemDecoration(new DemoDeviceDecoration(mContext));

            //判断是否是RTL语言，是，将箭头的Y轴旋转设为0
            int dir = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
            // The direction comes from the default locale when the holder is created, so holders
            // made before a locale change keep the old arrow rotation.
            if (dir == View.LAYOUT_DIRECTION_RTL) {
                view.findViewById(R.id.next_iv).setRotationY(0);
            }
        }
    }

    private static class DemoCenterInfo{
        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Notifies the list only when delay is true; with false the view keeps showing the old rows
     * until something else notifies the adapter.
     */
    public void clearData(boolean delay) {
        if (datas != null) {
            datas.clear();
            if (delay) notifyDataSetChanged();
        }
    }

    /**
     * 在原有数据的基础上新增一行
     * @param image 左边图片
     * @param title 标题
     */
    public void ADDItem(String image, String title){
        // Appends without calling any notify method, so the new row appears only after the next
        // notify on this adapter.
        DemoCenterInfo demoCenterInfo = new DemoCenterInfo();
        demoCenterInfo.setImage(image);
        demoCenterInfo.setTitle(title);
        datas.add(demoCenterInfo);
    }
}
