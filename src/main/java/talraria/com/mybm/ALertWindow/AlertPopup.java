/*
 * Builds and shows a two-button alert in one static call. The message, the cancelable flag, both
 * button labels and both listeners go to an AlertDialog.Builder. The outside-touch flag is then
 * set on the created dialog, which is then shown.
 */
package talraria.com.mybm.ALertWindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertPopup {

    /**
     * Shows the message with an OK and a Cancel button. A null listener just closes the alert.
     */
    public static void showAlert_with_OK_cancel(Context mContext, String mMessage, boolean cancelable,
                                                String mOk, String mCancel,
                                                DialogInterface.OnClickListener mOkListener,
                                                DialogInterface.OnClickListener mCancelListener,
                                                boolean cancelOnTouchOutside) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(mContext)
                .setMessage(mMessage)
                .setCancelable(cancelable)
                .setPositiveButton(mOk, mOkListener)
                .setNegativeButton(mCancel, mCancelListener)
                .create();
        // The builder has no outside-touch setting, so it is set on the built dialog, before
        // show().
        mAlertDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mAlertDialog.show();
    }
}
