package oms.mmc.widget.refresh;

import android.view.View;

/**
 * 下拉刷新的处理接口
 */
public interface PtrHandler {

    /**
     * 内容是否可以下拉(内容已滚动到顶部)
     */
    boolean checkCanRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
