/*
 * Dialog base that uses a translucent style by default and can size its window to the whole
 * display. Subclasses call setFullScreen from onCreate and override initListeners to wire their
 * views.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;

public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        this(context, R.style.OMSMMCTRANSLUCENTDialog);
    }

    public FullScreenDialog(Context context, int styleResId) {
        super(context, styleResId);
    }

    protected void setFullScreen() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The size is set in fixed pixels read once from the current display metrics, so it is not
        // recomputed if those metrics change later.
        lp.height = heightPixels;
        lp.width = widthPixels;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);
    }

    protected void initListeners() {
    }
}
