/*
 * Manual entry screen for a code. The user types into one field and taps confirm, which returns
 * the text to the caller as the InputData extra with RESULT_OK. Tapping back returns
 * RESULT_CANCELED instead. A text watcher keeps mIsEnable and the confirm button's opacity in step
 * with whether the field is empty, and confirm does nothing while the field is empty. Views are
 * bound in onCreate before initView uses them.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrebex.zosicloud.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * 二维码下面输入界面
 */
public class QrCodeInputActivity extends AppCompatActivity {

    @BindView(R.id.input_edt)
    EditText mInputEdt;

    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    @BindView(R.id.common_title_tv)
    TextView mTitleTv;

    /**
     * True only while the input field is non-empty. The watcher updates it and confirm checks it.
     */
    private boolean  mIsEnable;

    /**
     * Kept in a field, but it is only ever added to the input field in initView.
     */
    private InputEditTextWatcher mInputEditTextWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_qr_code_input);
        // Binding must happen before initView, which uses the bound views directly.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        //判断当前布局方向，改成相反的方向
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL) {
            View backView = findViewById(R.id.common_title_back_fl);
            if (backView != null) {
                // Rotating by 180 degrees mirrors the back control for right-to-left locales.
                backView.setRotation(180);
            }
        }

        mTitleTv.setText(SrcStringManager.SRC_addDevice_enter_manually);
        mInputEditTextWatcher = new InputEditTextWatcher();
        mInputEdt.addTextChangedListener(mInputEditTextWatcher);
        mInputEdt.setHint(SrcStringManager.SRC_cloud_enter_code);
        mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        // Starts half transparent because the field starts empty. The watcher raises it to full
        // opacity on the first input.
        mConfirmBtn.setAlpha(0.5f);
    }


    @OnClick(R.id.confirm_btn)
   void onClickConfirm(){
       // Taps are ignored while the button is disabled, so an empty string is never returned to
       // the caller.
       if (mIsEnable){
           // 返回输入的内容
           String inputData = mInputEdt.getText().toString();
           Intent intent = new Intent();
           intent.putExtra("InputData", inputData);
           setResult(RESULT_OK,intent);
           finish();
       }

   }


    @OnClick(R.id.common_title_back_fl)
    void onClickBack(){
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 监听是否进行了输入操作
     */
    private class InputEditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the field itself rather than editable. Whitespace-only input counts as
            // non-empty and enables confirm.
            String inputContent = mInputEdt.getText().toString();
     if (!inputContent.isEmpty()){
         mConfirmBtn.setAlpha(1f);
         mIsEnable = true;
     }else {
         mConfirmBtn.setAlpha(0.5f);
         mIsEnable = false;
     }
        }
    }
}
