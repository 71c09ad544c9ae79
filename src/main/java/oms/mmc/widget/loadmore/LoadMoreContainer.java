package oms.mmc.widget.loadmore;

/**
 * 可加载更多的容器
 */
public interface LoadMoreContainer {

    /**
     * 一次加载完成
     *
     * @param emptyResult 结果是否为空
     * @param hasMore     是否还有更多数据
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
