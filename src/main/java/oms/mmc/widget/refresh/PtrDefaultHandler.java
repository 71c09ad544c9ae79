package oms.mmc.widget.refresh;

import android.view.View;

/**
 * 下拉刷新的默认判断：内容滚动到顶部时才可以下拉
 */
public class PtrDefaultHandler {

    /**
     * 内容是否在顶部(不能再向上滚动)
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
