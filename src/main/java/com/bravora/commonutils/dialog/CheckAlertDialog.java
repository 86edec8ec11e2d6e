/*
 * Adds a tappable check row to this package's AlertDialog. onCreate shows the row, and each tap
 * flips a stored flag and swaps the icon between two image resources. setChecked supplies the flag
 * and the resources, and getChecked reads the flag back.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.R;

public class CheckAlertDialog extends AlertDialog {

    public ImageView checkIv;
    public TextView checkTv;
    public LinearLayout checkLl;

    private boolean mIsChecked;
    private int mCheckedResource;
    private int mUncheckedResource;

    public CheckAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CheckAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkIv is assigned only from here on, so either setChecked called before onCreate would
        // dereference a null view.
        initView();
    }

    private void initView(){
        checkLl = findViewById(R.id.dialog_check_ll);
        checkIv = findViewById(R.id.dialog_check_iv);
        checkTv = findViewById(R.id.dialog_check_tv);
        checkLl.setVisibility(View.VISIBLE);
        checkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The flag flips first; the icon then takes one of the resources stored by the
                    // three-argument setChecked.
                    mIsChecked = !mIsChecked;
                    checkIv.setImageResource(mIsChecked ? mCheckedResource : mUncheckedResource);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setChecked(boolean isChecked,int checkedRes,int unCheckedRes){
        mIsChecked = isChecked;
        mCheckedResource = checkedRes;
        mUncheckedResource = unCheckedRes;
        // Stores both resources so later taps and the one-argument overload can switch icons.
        checkIv.setImageResource(isChecked ? checkedRes : unCheckedRes);
    }

    public boolean getChecked(){
        return mIsChecked;
    }

    public void setChecked(boolean isChecked){
        mIsChecked = isChecked;
        // Relies on the resources stored by the three-argument overload.
        checkIv.setImageResource(mIsChecked ? mCheckedResource : mUncheckedResource);
    }
}
