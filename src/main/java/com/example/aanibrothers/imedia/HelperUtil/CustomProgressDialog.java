/*
 * Builds a dialog with a transparent window background that shows a looping Lottie animation from
 * the asset cloud_download.json and a loading text set in a bold font from assets. It cannot be
 * canceled by back press or an outside touch, so it stays up until code calls dismiss, as the
 * list-fetching helpers do on failure.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.aanibrothers.imedia.R;

public class CustomProgressDialog extends Dialog {

    private LottieAnimationView animationView;
    private TextView loadingText;

    public CustomProgressDialog(Context context, String message) {
        super(context);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wait_dialog_for_for_data_loading, null);

        setContentView(view);

        // initView looks up children in the inflated view, so it must come after inflation; the
        // font is read from assets on every construction.
        initView(view, context);
    }

    private void initView(View view, Context mContext) {
        animationView = view.findViewById(R.id.animationView);
        animationView.setAnimation("cloud_download.json");
        animationView.playAnimation();
        animationView.loop(true);

        loadingText = view.findViewById(R.id.loading_text);

        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        loadingText.setTypeface(font);
    }
}
