/*
 * Builds and shows a confirm-exit popup with yes and no cards and a banner ad. createExitDialog
 * must run first, because it creates the dialog and looks up the views that setCancelable,
 * setColor and show use; each setter returns this for chaining. Pressing yes dismisses the dialog
 * and either calls the DialogClicker or, if none is set, finishes the host activity. Pressing no
 * dismisses it and calls the listener if there is one.
 */
package com.example.aanibrothers.imedia.StickersLib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.aanibrothers.imedia.R;

import sollebex.nikunj.nikads.view.handling.Banner;

public class ExitDialog {

    Dialog dialog;
    Context context;
    CardView card_yes,card_no;
    DialogClicker clicker;
    LottieAnimationView dialog_lottie;
    AppCompatButton yesexit,nothanks;

    public  ExitDialog createExitDialog(final Context context) {


        // Kept for the resource lookup in setColor and for the fallback finish on yes.
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dims the screen behind to 70 percent, while the transparent window background lets the
        // layout's own shape show.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_exit);
        card_yes = dialog.findViewById(R.id.card_yes);
        card_no =  dialog.findViewById(R.id.card_no);
        dialog_lottie =  dialog.findViewById(R.id.dialog_lottie);
        yesexit =  dialog.findViewById(R.id.yesexit);
        nothanks =  dialog.findViewById(R.id.nothanks);
        card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Without a listener, context must be an Activity, or the cast throws
                // ClassCastException.
                if (clicker!=null)
                clicker.yesClicked();
                else
                    ((Activity)context).finish();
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
        // Loads an ad into the layout's ad_container view each time a dialog is built.
        Banner.Admob(context,dialog.findViewById(R.id.ad_container));

        return this;
    }

    public ExitDialog setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        return this;
    }
    /**
     * The click handlers read clicker when clicked, so this can be set after createExitDialog.
     */
    public ExitDialog setButtonListner(DialogClicker clicker){
        this.clicker = clicker;
        return this;
    }
    public ExitDialog setColor(int color){
        // color is a color resource id, not an ARGB value; it is resolved once and applied to the
        // animation background, both cards and both buttons.
        int colorr = context.getResources().getColor(color);
        dialog_lottie.setBackgroundColor(colorr);
        card_no.setCardBackgroundColor(colorr);
        card_yes.setCardBackgroundColor(colorr);
        yesexit.setBackgroundColor(colorr);
        nothanks.setBackgroundColor(colorr);
        return this;
    }
    public void show(){
        dialog.show();
    }
}
