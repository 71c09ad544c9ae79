package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.util.BaseUtils;

/**
 * 带经典头部(状态文字)的下拉刷新布局
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView headerText;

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
     * 上次更新时间所属的对象；经典头部不显示上次更新时间
     */
    public void setLastUpdateTimeRelateObject(Object object) {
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
                break;
            default:
                text = getContext().getString(R.string.oms_mmc_ptr_pull_down);
                break;
        }
        headerText.setText(text);
    }
}
