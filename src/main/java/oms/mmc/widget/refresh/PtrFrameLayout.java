package oms.mmc.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局：包含一个内容View，内容在顶部时下拉，超过头部高度一定比例后松手(或拉到即刷新)开始刷新，
 * 刷新完成后调用refreshComplete()收起头部。
 */
public class PtrFrameLayout extends FrameLayout {

    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_COMPLETE = 4;

    private PtrHandler ptrHandler;
    private View headerView;
    private View contentView;

    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh = false;
    private boolean keepHeaderWhenRefresh = true;

    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;
    private ValueAnimator animator;
    private final int touchSlop;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0 && contentView == null; i--) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        this.keepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * 不需要下拉，直接开始刷新
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        startRefresh();
        animateTo(keepHeaderWhenRefresh ? headerHeight() : 0, durationToClose);
    }

    /**
     * 刷新完成，收起头部
     */
    public void refreshComplete() {
        refreshing = false;
        onUIStateChange(STATE_COMPLETE);
        animateTo(0, durationToCloseHeader);
    }

    /**
     * 头部状态变化(下拉、释放刷新、刷新中、完成)，子类更新头部显示
     */
    protected void onUIStateChange(int state) {
    }

    private int headerHeight() {
        return headerView != null ? headerView.getMeasuredHeight() : 0;
    }

    private int offsetToRefresh() {
        return Math.max(touchSlop, (int) (headerHeight() * ratioOfHeaderHeightToRefresh));
    }

    private void startRefresh() {
        refreshing = true;
        onUIStateChange(STATE_REFRESHING);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void moveTo(int y) {
        offset = y;
        if (headerView != null) {
            headerView.setTranslationY(y - headerHeight());
        }
        if (contentView != null) {
            contentView.setTranslationY(y);
        }
    }

    private void animateTo(int to, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!checkDrag(ev)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    moveTo(Math.max(0, (int) ((ev.getY() - downY) / resistance)));
                    boolean reached = offset >= offsetToRefresh();
                    if (reached && pullToRefresh) {
                        startRefresh();
                    } else {
                        onUIStateChange(reached ? STATE_RELEASE : STATE_PULL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!refreshing && offset >= offsetToRefresh()) {
                    startRefresh();
                }
                animateTo(refreshing && keepHeaderWhenRefresh ? headerHeight() : 0, durationToClose);
                break;
        }
        return true;
    }

    /**
     * 记录按下的位置；内容在顶部且向下拉过一定距离时开始拖动
     *
     * @return 是否正在拖动
     */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing
                && ev.getY() - downY > touchSlop && ptrHandler != null
                && ptrHandler.checkCanRefresh(this, contentView, headerView)) {
            dragging = true;
            downY = ev.getY();
        }
        return dragging;
    }
}
