package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.util.BaseUtils;

/**
 * 包含一个ListView的容器，列表滚动到底部时通过LoadMoreHandler加载下一页
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView listView;
    private TextView footerView;
    private LoadMoreHandler loadMoreHandler;

    private boolean loading;
    private boolean hasMore;
    private boolean listEmpty = true;
    private boolean showLoadingForFirstPage;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) getChildAt(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryToPerformLoadMore();
                }
            }
        });
    }

    /**
     * 使用默认的底部View(显示加载状态，点击加载更多)
     */
    public void useDefaultFooter() {
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        int padding = BaseUtils.dipToPx(getContext(), 12);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        listView.addFooterView(footerView);
    }

    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void tryToPerformLoadMore() {
        // 正在加载，或没有更多(且不是第一页)时不加载
        if (loading || (!hasMore && !(listEmpty && showLoadingForFirstPage))) {
            return;
        }
        loading = true;
        showFooter(R.string.oms_mmc_load_more_loading);
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        showLoadingForFirstPage = false;
        listEmpty = emptyResult;
        this.hasMore = hasMore;
        if (hasMore) {
            showFooter(R.string.oms_mmc_load_more_click);
        } else if (emptyResult) {
            showFooter(0);
        } else {
            showFooter(R.string.oms_mmc_load_more_loaded);
        }
    }

    private void showFooter(int textId) {
        if (footerView == null) {
            return;
        }
        if (textId == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(textId);
        }
    }
}
