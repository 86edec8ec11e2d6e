/*
 * Shows a card-entry sheet at the bottom of the screen and turns the typed card into a Stripe
 * token. onCreateView inflates the layout, finds its views and then wires the click handlers; this
 * order matters because the handlers are set on views found in the lookup step. onStart then pins
 * the window to the bottom at full width. Confirm reads the card from the CardInputWidget and
 * reports the first failed check with a toast; otherwise it requests a token asynchronously.
 * Cancel dismisses the sheet.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StripeInfo;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.bravora.commonutils.R;

import java.io.IOException;

public class StripePayDialog extends DialogFragment {

    private Context mContext;
    private View mContentView;
    private TextView mTitleTv;
    private TextView mTipsTv;
    private TextView mCancelTv;
    private CardInputWidget mCardInputWidget;
    private Button mConfirmBtn;

    private Card mCard;
    private String mOrderId;
    private int mPayment;


    public StripePayDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the animation style on the dialog window before the content view is returned, so
        // the window uses it when it enters and exits.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        mContext = getActivity();
        // Inflated without a parent, so the window's size and gravity come from onStart, not from
        // the layout root.
        mContentView = LayoutInflater.from(mContext).inflate(com.bradelor.moduleperson.R.layout.person_dialog_cloud_stripe, null);
        initData();
        initView();
        // Must follow initView, because it calls setOnClickListener on mConfirmBtn and mCancelTv,
        // and both stay null until initView finds them.
        addLister();

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        // Replaces the theme's window background with solid white.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        mTitleTv = mContentView.findViewById(com.bradelor.moduleperson.R.id.title_tv);
        mTipsTv = mContentView.findViewById(com.bradelor.moduleperson.R.id.tips_tv);
        mCancelTv = mContentView.findViewById(com.bradelor.moduleperson.R.id.cancel_tv);
        mCardInputWidget = mContentView.findViewById(com.bradelor.moduleperson.R.id.card_input_widget);
        mConfirmBtn = mContentView.findViewById(com.bradelor.moduleperson.R.id.confirm_btn);
    }

    private void initData(){

    }

    private void addLister(){
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaced on every tap; the null case is handled in the first branch below.
                mCard = mCardInputWidget.getCard();
                // A null card shows "card null". For an invalid card the number is checked first,
                // then the CVC, so a bad number hides a bad CVC. A card that passes both checks
                // but still fails validateCard shows no toast.
                if (mCard == null || !mCard.validateCard()) {
                    if(mCard != null){
                       if(!mCard.validateNumber()){
                           Toast.makeText(mContext, "number error", Toast.LENGTH_SHORT).show();
                       }else if(!mCard.validateCVC()){
                           Toast.makeText(mContext, "cvc error", Toast.LENGTH_SHORT).show();
                       }
                    }else{
                        Toast.makeText(mContext, "card null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Creates a new Stripe client on each tap. The client uses the publishable key
                    // held by the process-wide PaymentConfiguration, so that key has to be set
                    // before confirm is tapped.
                    Stripe stripe = new Stripe(mContext, PaymentConfiguration.getInstance().getPublishableKey());

                    // Token creation is asynchronous; its result arrives only through one of the
                    // two callbacks below.
                    stripe.createToken(
                            mCard,
                            new TokenCallback() {

                                public void onSuccess(Token token) {
                                    Toast.makeText(mContext, "getToken", Toast.LENGTH_SHORT).show();

                                }

                                // Any failure is reduced to a generic toast; the exception text is
                                // not shown.
                                public void onError(Exception error) {
                                    Toast.makeText(mContext, "error",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                            }
                    );
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores the order id and amount in fields. Until this is called they stay null and 0.
     */
    public void  setData(String orderId, int payment){
        mOrderId = orderId;
        mPayment = payment;
    }

    private void executeStripe(Token token){
        OpenAPIManager.getInstance().getCloudController().executeStripePay(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId, 1, mPayment, StripeInfo.class, new JAResultListener<Integer, StripeInfo>() {
                    @Override
                    public void onResultBack(Integer tag, StripeInfo stripeInfo, IOException exception) {
                    }
                });
    }
}
