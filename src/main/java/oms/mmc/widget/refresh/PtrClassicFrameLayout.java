package oms.mmc.widget.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.R;
import oms.mmc.util.BaseUtils;

/**
 * 带经典头部(状态文字和上次更新时间)的下拉刷新布局
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS_NAME = "ptr_classic_header_last_update";

    private TextView headerText;
    private String lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int padding = BaseUtils.dipToPx(context, 15);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setText(R.string.oms_mmc_ptr_pull_down);
        setHeaderView(headerText);
    }

    /**
     * 以该对象的类名为键记录上次更新时间
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateTimeKey = object.getClass().getName();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onUIStateChange(int state) {
        String text;
        switch (state) {
            case STATE_RELEASE:
                text = getContext().getString(R.string.oms_mmc_ptr_release);
                break;
            case STATE_REFRESHING:
                text = getContext().getString(R.string.oms_mmc_ptr_refreshing);
                break;
            case STATE_COMPLETE:
                text = getContext().getString(R.string.oms_mmc_ptr_complete);
                if (lastUpdateTimeKey != null) {
                    prefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
                }
                break;
            default:
                text = getContext().getString(R.string.oms_mmc_ptr_pull_down);
                break;
        }
        long last = lastUpdateTimeKey != null ? prefs().getLong(lastUpdateTimeKey, 0) : 0;
        if (last > 0) {
            text += "\n" + getContext().getString(R.string.oms_mmc_ptr_last_update)
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        headerText.setText(text);
    }
}
