/*
 * Builds and shows a rating prompt with a yes card, a no text view and a banner ad.
 * createRateDialog must run first, because it creates the dialog and finds the views the other
 * methods use; the setters return this for chaining. Yes dismisses the dialog, notifies any
 * DialogClicker, then opens this app's store page; no dismisses it and notifies the listener.
 * Unlike the exit dialog, yes never finishes the activity.
 */
package com.example.aanibrothers.imedia.StickersLib.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.aanibrothers.imedia.R;

import sollebex.nikunj.nikads.view.handling.Banner;

public class RateDialog {

    Dialog dialog;
    Context context;
    CardView  card_yes;
    TextView card_no;
    DialogClicker clicker;
    LottieAnimationView dialog_lottie;
    AppCompatButton yesexit,nothanks;

    public  RateDialog createRateDialog(final Context context) {


        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same window setup as the exit dialog: no title, 70 percent dim behind, and a transparent
        // background.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_rate);
        dialog_lottie =  dialog.findViewById(R.id.dialog_lottie);
        card_yes = dialog.findViewById(R.id.oksure);
        // The no control is a TextView with id nothanks, so setColor cannot tint it as a card.
        card_no =  dialog.findViewById(R.id.nothanks);
        yesexit =  dialog.findViewById(R.id.yesexit);
        card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (clicker!=null)
                clicker.yesClicked();

                // The store is opened whether or not a listener is set, using this app's own
                // package name as the details id.
                String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market: scheme needs a store app; if none handles it,
                    // ActivityNotFoundException falls back to the same page over https in a
                    // browser.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }


            }
        });
        card_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (clicker!=null)
                    clicker.noClicked();
            }
        });
        Banner.Admob(context,dialog.findViewById(R.id.ad_container));

        return this;
    }

    public RateDialog setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        return this;
    }
    public RateDialog setButtonListner(DialogClicker clicker){
        this.clicker = clicker;
        return this;
    }
    public RateDialog setColor(int color){
        // color is a resource id; it tints the animation background, the yes card and the yesexit
        // button.
        int colorr = context.getResources().getColor(color);
        dialog_lottie.setBackgroundColor(colorr);
        card_yes.setCardBackgroundColor(colorr);
        yesexit.setBackgroundColor(colorr);
        return this;
    }
    public void show(){
        dialog.show();
    }
}
