/*
 * A full-width popup that lists previously used login accounts below a target view. The
 * constructor must call initWindow, initData and initView in that order: initWindow inflates
 * rootView, initData creates the adapter, and initView finds the recycler inside rootView and
 * attaches that adapter. setItemData, removeItemData and setItemListener all pass straight to the
 * adapter. show then sizes the popup to reach down to parentView's height and places it just under
 * the target.
 */
package com.dalvafen.modulelogin.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.adapter.UsualLoginUserAdapter;
import com.bravora.commonutils.decoration.DefaultItemDecoration;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.List;

public class UsualLoginUserPopupWindow extends PopupWindow {

    private Context context;
    private View parentView;

    private View rootView;

    private JARecyclerView recyclerView;
    private UsualLoginUserAdapter adapter;

    public UsualLoginUserPopupWindow(Context context, View parentView){
        this.context = context;
        this.parentView = parentView;

        initWindow();
        initData();
        initView();
    }

    private void initWindow(){
        // With a background set, outside touches and the back key dismiss the popup. On older
        // Android releases a PopupWindow with no background ignores them.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);
        setTouchable(true);
        // Being focusable lets the popup take key events, back included, ahead of the window
        // beneath it.
        setFocusable(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.login_popup_usual_user_layout, null);
        setContentView(rootView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initData(){
        adapter = new UsualLoginUserAdapter(context);
    }

    private void initView(){
        recyclerView = rootView.findViewById(R.id.ja_recycler_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are split by a divider whose height and colour come from the common utils
        // resources.
        recyclerView.addItemDecoration(new DefaultItemDecoration(context, R.dimen.common_utils_default_divider_height, R.color.src_line_c9));
        recyclerView.setAdapter(adapter);
    }

    public void setItemData(List<UsualLoginUserInfo> userList){
        adapter.setData(userList);
    }

    public UsualLoginUserInfo removeItemData(UsualLoginUserInfo info){
        return adapter.removeData(info);
    }

    public void setItemListener(UsualLoginUserAdapter.OnItemOperationListener listener){
        adapter.setOnItemOperationListener(listener);
    }

    /**
     * targetView's parent must be a ViewGroup, or the cast throws. offset is half the gap between
     * the parent's height and the target's height, so the popup starts below the parent's edge
     * when the target is centred in it. Example: parent 60 and target 40 give offset 10. With the
     * target's bottom at y 300 and 1dp = 3px, the popup top is 313, and a parentView height of
     * 1000 gives a popup height of 687.
     */
    public void show(View targetView) {
        int offset = (int) ((((ViewGroup) targetView.getParent()).getHeight() - targetView.getHeight()) / 2f);
        int windowHeight = parentView.getHeight();

        // From Android N on, the top is taken from the bottom of the global visible rect. Earlier
        // releases add the target's height to its on-screen top instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Rect globalVisibleRect = new Rect();
            targetView.getGlobalVisibleRect(globalVisibleRect);
            int offsetY = (int) (globalVisibleRect.bottom + offset + DisplayUtil.dip2px(context, 1));
            // The height is set before showing so the window doesn't stay wrap_content. It ends at
            // parentView's bottom only when parentView starts at screen y 0.
            setHeight(windowHeight - offsetY);
            showAtLocation(targetView, Gravity.NO_GRAVITY, 0, offsetY);
        }else{
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            location[1] = (int) (location[1] + targetView.getHeight() + offset + DisplayUtil.dip2px(context, 1));
            setHeight(windowHeight - location[1]);
            showAtLocation(targetView, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }
}
