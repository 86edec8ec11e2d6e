/*
 * Help screen for when no prompt tone is heard after scanning. It fills three description lines
 * with help texts and offers a link that returns to the start of the flow and opens the add-device
 * type chooser.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

@Route(value = "com.dalvafen.device.activity.QrPairFailedActivity")
public class QrPairFailedActivity extends BaseActivity {
	private static final String TAG = "QrPairFailedActivity";

	/**
	 * Views are bound in order 1, 2, 3, so description_1 gets IDS[0], description_2 IDS[1] and
	 * description_3 IDS[2]; the list must not be longer than IDS.
	 */
	@BindViews({R2.id.description_1_tv, R2.id.description_2_tv, R2.id.description_3_tv})
	List<TextView> mDescriptionsTv;
	@BindView(R2.id.other_type_tv)
	TextView mOtherTypeTv;
	
	private static final int[] IDS = new int[]{
			SrcStringManager.SRC_addDevice_no_sound_help_1,
			SrcStringManager.SRC_addDevice_no_sound_help_2,
			SrcStringManager.SRC_adddevice_battey_prompt_3
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_activity_qr_pair_failed);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		bindBack();
		setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_no_sound));
		for(int i=0;i<mDescriptionsTv.size();i++){
			mDescriptionsTv.get(i).setText(IDS[i]);
		}
		mOtherTypeTv.setText(SrcStringManager.SRC_addDevice_use_other_method);
	}

	@OnClick(R2.id.other_type_tv)
	public void onOtherClicked() {
		// The back stack is unwound to the first activity before the type chooser is opened.
		backToFirstActivity(false);
		Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivityV2").go(this);
	}
}
