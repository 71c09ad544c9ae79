/*
 * Full-screen dialog with two buttons: the cancel view reports onExit and the other reports
 * onInstall to an optional GuideDialogCallback, then the dialog dismisses itself. onCreate sizes
 * the window, sets the layout, then wires the clicks.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.navigation.GuideDialogCallback;

public class InstallDialog extends FullScreenDialog implements View.OnClickListener {

    private GuideDialogCallback listener;

    public InstallDialog(Context context) {
        super(context);
    }

    public void setListener(GuideDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.sp_Cancel_Tv).setOnClickListener(this);
        findViewById(R.id.sp_Install_Tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the cancel view counts as install; only the two views wired in
        // initListeners reach this method.
        if (v.getId() == R.id.sp_Cancel_Tv) {
            if (listener != null) {
                listener.onExit();
            }
            if (isShowing()) {
                dismiss();
            }
        } else {
            if (listener != null) {
                listener.onInstall();
            }
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.dialog_load_arbb);
        // Must follow setContentView, since findViewById finds nothing before the layout is set.
        initListeners();
        setCanceledOnTouchOutside(false);
        // With both turned off, neither the back key nor an outside touch closes the dialog; only
        // its buttons do.
        setCancelable(false);
    }
}
