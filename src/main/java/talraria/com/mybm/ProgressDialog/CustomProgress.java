/*
 * Shows and hides one app-wide, non-cancelable progress dialog through static methods.
 * showProgressDialog dismisses any dialog still held, builds a new one with the ProgressHUD style,
 * then calls the instance show method. That method sets the layout, spinner drawable and optional
 * message, centers the dialog with light dimming, and displays it. hideProgressDialog dismisses
 * the dialog and clears the shared dialog and view references. The instance show works on the
 * static field rather than on this, so it relies on showProgressDialog having assigned that field
 * first.
 */
package talraria.com.mybm.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import talraria.com.mybm.R;

public class CustomProgress extends Dialog {

    private static ProgressBar mProgressBar;
    private static TextView tvmMessage;
    private static CustomProgress mProgressDialog;

    public static final int blue = 1;
    public static final int red = 2;
    public static final int green = 3;
    public static final int white = 4;
    public static final int brown = 5;
    public static final int darkblue = 6;
    public static final int black = 7;

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Sets up the shared static dialog, which showProgressDialog has just pointed at the new
     * instance, so both are the same object on that path.
     */
    public CustomProgress show(Context mContext, String mMessage) {
        mProgressDialog.setTitle("");
        mProgressDialog.setContentView(R.layout.progres_ctmzdialog);
        mProgressBar = (ProgressBar) mProgressDialog.findViewById(R.id.ProgressBar);
        mProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_style_black));
        tvmMessage = (TextView) mProgressDialog.findViewById(R.id.tv_dialogmessage);
        // A null or empty message hides the text view, leaving only the spinner.
        if (mMessage == null || mMessage.length() == 0) {
            tvmMessage.setVisibility(View.GONE);
        } else {
            tvmMessage.setText(mMessage);
        }
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes();
        // A dimAmount of 0.2, on a scale from 0 to 1, only lightly darkens what is behind the
        // dialog.
        lp.dimAmount = 0.2f;
        mProgressDialog.getWindow().setAttributes(lp);
        mProgressDialog.show();
        return mProgressDialog;
    }

    public static void showProgressDialog(Context mContext, String mMessage) {
        // Only the latest dialog is kept, so one still showing is dismissed first.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new CustomProgress(mContext, R.style.ProgressHUD);
        mProgressDialog = mProgressDialog.show(mContext, mMessage);
        // Back presses cannot close the dialog, so hideProgressDialog must be called to remove it.
        mProgressDialog.setCancelable(false);
    }

    public static void hideProgressDialog(Context mContext) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        } else {
            // With no dialog held, a fresh one is created and dismissed, so hiding without a prior
            // show does not fail on null.
            mProgressDialog = new CustomProgress(mContext);
            mProgressDialog.dismiss();
        }
        // Nothing keeps the dialog, or its views and context, once it is hidden.
        mProgressDialog = null;
        mProgressBar = null;
        tvmMessage = null;
    }


}
