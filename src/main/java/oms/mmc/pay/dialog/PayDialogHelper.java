/*
 * Creates and dismisses the payment dialogs for one Activity. One is a non-cancelable progress
 * dialog returned to the caller. The other is a single failure dialog, built on first use, whose
 * retry button only dismisses it. The failure dialog is cached in failDialog and reused on later
 * calls.
 */
package oms.mmc.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import oms.mmc.R;

public class PayDialogHelper {
    protected Dialog failDialog;
    private Activity activity;

    public PayDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public ProgressDialog showProgress(int message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // Because it is not cancelable, the caller must close it with dismissProgress.
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(message));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public void showFailDialog() {
        // Built only on the first call. Later calls re-show the same instance, and show is skipped
        // while it is already visible.
        if (failDialog == null) {
            failDialog = new Dialog(activity, R.style.COM_MMCPay_Fail_Dialog_Style);
            failDialog.setContentView(R.layout.com_velviria_pay_fail_dialog);
            Button btnRetryPay = (Button) failDialog.findViewById(R.id.com_velviria_pay_button_retry);
            btnRetryPay.setOnClickListener(new RetryClickListener(this));
        }
        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    public void dismissProgress(ProgressDialog dialog) {
        // Null-safe, so callers can pass a dialog that was never created or is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }
}
