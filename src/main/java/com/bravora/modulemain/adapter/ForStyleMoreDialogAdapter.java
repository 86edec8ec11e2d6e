/*
 * Shows a list of option rows in a RecyclerView, where each row either has an icon and optional
 * description or, when its image id is 0, shows a text label with a SwitchButton. Callers build
 * the list through the AddItem overloads, which all end in the seven-argument version that appends
 * one ItemInfo and redraws every row. Rows report back through a single
 * ForStyleMoreItemOnClickListener: icon rows on a tap with isChecked false, switch rows on a user
 * toggle with the new state. updateItem lets the caller push a switch state in from outside, and
 * both that path and the toggle path write the stored ItemInfo so that rebinding shows the current
 * state.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

public class ForStyleMoreDialogAdapter extends RecyclerView.Adapter{
    /**
     * Row data in display order; an adapter position is used directly as an index into this list.
     */
    private List<ItemInfo> datas = new ArrayList<>();
    private Context mContext;
    private ForStyleMoreItemOnClickListener listener;
    public void setListener(ForStyleMoreItemOnClickListener listener){
        this.listener = listener;
    }
    public ForStyleMoreDialogAdapter(Context mContext){
        this.mContext = mContext;
    }

    // items without an image are shown as switch rows
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getImageID() == 0 ? 1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type 1 comes from getItemViewType for rows whose image id is 0.
        if(type == 1)
            return new ForStleSwitchHolder(getView(R.layout.forstyle_dialog_adapter_sb_item,viewGroup));
        return new ForStleHolder(getView(R.layout.forstyle_dialog_adapter_item,viewGroup));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int type) {
        // The second argument is the adapter position, so it indexes datas directly.
        final ItemInfo info = datas.get(type);
        if(holder instanceof ForStleSwitchHolder){
            ForStleSwitchHolder forStleHolder = (ForStleSwitchHolder) holder;
            forStleHolder.text.setText(info.getText());
            // Only the stored state is applied here; whether the holder's change listener then
            // reports it is decided by the release-time check in ForStleSwitchHolder.
            forStleHolder.sb.setChecked(info.isChecked());
        }else{
            ForStleHolder forStleHolder = (ForStleHolder) holder;
            forStleHolder.icon.setImageResource(info.getImageID());
            forStleHolder.text.setText(info.getText());
            forStleHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setListener may be called before or
                    // after rows are bound.
                    if(listener != null)
                        listener.onForStyleItemClick(info.getText(),false,info.getType());
                }
            });
            if(!info.getDes().equals("")){
                forStleHolder.des.setVisibility(View.VISIBLE);
                forStleHolder.des.setText(info.getDes());
                // Zero means no color given. Holders are recycled and color and background are
                // only ever set here, never reset, so a described row without them can show
                // values left by an earlier row.
                if(info.getDesColor() > 0){
                    forStleHolder.des.setTextColor(mContext.getResources().getColor(info.getDesColor()));
                }
                if(info.getDesBgColor() > 0){
                    forStleHolder.des.setBackgroundResource(info.getDesBgColor());
                }
            }else{
                forStleHolder.des.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself; parent is
     * still passed so the layout's own layout params are used.
     */
    protected final View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * A nonzero ImageID makes an icon row; 0 makes a switch row whose starting state is isSwitch.
     * Each call redraws the whole list.
     */
    public void AddItem(int type, int ImageID, boolean isSwitch,String text,String des,int desColor,int desBgColor){
        ItemInfo info = new ItemInfo();
        info.setType(type);
        info.setImageID(ImageID);
        info.setText(text);
        info.setDes(des);
        info.setChecked(isSwitch);
        info.setDesColor(desColor);
        info.setDesBgColor(desBgColor);
        datas.add(info);
        notifyDataSetChanged();
    }
    public void AddItem(int type,int ImageID,String text,String des,int desColor,int desBgColor){
        AddItem(type,ImageID,false,text,des,desColor,desBgColor);
    }
    /**
     * With the empty description and zero colors, the row is bound with its description hidden.
     */
    public void AddItem(int type,int ImageID,String text){
        AddItem(type,ImageID,text,"",0,0);
    }
    public void AddItem(int type,boolean isSwitch,String text){
        AddItem(type,0,isSwitch,text,"",0,0);
    }

    /**
     * Scans from the end, so when several rows share a type only the last one added is changed.
     * The list is redrawn only if the state actually differs, and nothing happens if no row has
     * the type.
     */
    public void updateItem(int type, boolean isChecked){
        ItemInfo info;
        for (int i = datas.size() - 1; i >= 0; i--) {
            info = datas.get(i);
            if (info.getType() == type) {
                if (info.isChecked() != isChecked) {
                    info.setChecked(isChecked);
                    notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * type is a caller-chosen id handed back to the listener and matched by updateItem; it is
     * separate from the view type.
     */
    private class ItemInfo{
        private String text,des;
        private int ImageID,desColor,desBgColor,type;
        private Boolean checked;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getImageID() {
            return ImageID;
        }

        public void setImageID(int imageID) {
            ImageID = imageID;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getDesColor() {
            return desColor;
        }

        public void setDesColor(int desColor) {
            this.desColor = desColor;
        }

        public int getDesBgColor() {
            return desBgColor;
        }

        public void setDesBgColor(int desBgColor) {
            this.desBgColor = desBgColor;
        }

        /**
         * checked stays null until setChecked is called, which every AddItem path does; the null
         * case reads as false.
         */
        public Boolean isChecked() {
            return checked != null ? checked : false;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public class ForStleHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView text,des;
        RelativeLayout layout;
        public ForStleHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            text = view.findViewById(R.id.text);
            des = view.findViewById(R.id.des);
            layout = view.findViewById(R.id.layout);
        }
    }

    public class ForStleSwitchHolder extends RecyclerView.ViewHolder{
        SwitchButton sb;
        TextView text;
        RelativeLayout layout;
        /**
         * Time of the last finger release on this holder's switch; it starts at 0, so no change is
         * reported before a first release.
         */
        private long timeOfReleaseSwitch;

        public ForStleSwitchHolder(@NonNull View view) {
            super(view);
            sb = view.findViewById(R.id.switch_cb);
            text = view.findViewById(R.id.text);
            layout = view.findViewById(R.id.layout);
            sb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        timeOfReleaseSwitch = System.currentTimeMillis();
                    }
                    // Returning false leaves the touch to the switch itself, so it still toggles
                    // normally.
                    return false;
                }
            });
            sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    int position= getAdapterPosition();
                    // only react to changes that follow a touch release, not to programmatic ones
                    if (position < 0) {
                        return;
                    } else if (System.currentTimeMillis() - timeOfReleaseSwitch > 500) {
                        return;
                    }
                    ItemInfo info = datas.get(position);
                    // The new state is stored before notifying, so a later rebind shows it.
                    info.setChecked(isChecked);
                    if(listener != null)
                        listener.onForStyleItemClick(info.getText(),isChecked,info.getType());
                }
            });
        }
    }
    public interface ForStyleMoreItemOnClickListener{
        void onForStyleItemClick(String text,boolean isChecked,int type);
    }
}
