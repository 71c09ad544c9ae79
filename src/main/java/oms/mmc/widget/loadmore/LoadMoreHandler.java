package oms.mmc.widget.loadmore;

/**
 * 加载更多的处理接口
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
