package oms.mmc.widget.refresh;

import android.view.View;

/**
 * 默认的下拉刷新处理：内容滚动到顶部时才可以下拉
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * 内容是否在顶部(不能再向上滚动)
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
