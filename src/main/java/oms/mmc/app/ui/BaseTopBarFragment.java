/*
 * Fragment version of the shared frame. Subclasses supply the content view in createContentView;
 * onCreateView wraps it through BaseLayoutHelper, runs the bar hooks and then onContentReady, and
 * returns the frame. attach in onCreate must come first, because the helper inflates with the
 * stored activity. Ads follow the fragment lifecycle, and findView searches the whole frame.
 */
package oms.mmc.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.support.BaseLayoutHelper;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public abstract class BaseTopBarFragment extends BaseFragment {
    BaseLayoutHelper layoutHelper = new BaseLayoutHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        // The frame is inflated here using the activity from attach, not the inflater passed in.
        layoutHelper.initLayout(contentView);
        initBars();

        // Runs after the bars are set up but before onCreateView returns, so the views exist while
        // getView still returns null.
        onContentReady();
        return layoutHelper.getRootView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is non-null in onCreate because the fragment is already attached.
        layoutHelper.attach(getActivity(), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutHelper.resumeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        layoutHelper.pauseAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutHelper.destroyAds();
    }

    protected void onContentReady() {

    }

    private void initBars() {
        MMCTopBarView topBar = layoutHelper.getTopBar();
        MMCBottomBarView bottomBar = layoutHelper.getBottomBar();

        initTopBar(topBar);
        initBottomBar(bottomBar);

        TextView topTextView = topBar.getTopTextView();
        initTitle(topTextView);
        Button backButton = topBar.getLeftButton();
        initBackButton(backButton);
        Button rightButton = topBar.getRightButton();
        initRightButton(rightButton);
    }

    protected void initTopBar(MMCTopBarView topBar) {

    }

    protected void initBottomBar(MMCBottomBarView bottomBar) {

    }

    protected void initTitle(TextView textView) {

    }

    protected void initBackButton(Button backButton) {
        // Pops this fragment's manager's back stack, or hands the back action to the activity.
        backButton.setOnClickListener(new TopBarBackListener(this));
    }

    protected void initRightButton(Button rightButton) {

    }

    public abstract View createContentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState);

    @Override
    public View findView(int id) {
        // Searches from the frame root, so bar views are found too; returns null before
        // onCreateView.
        return layoutHelper.findViewById(id);
    }

    public void setTopBarVisible(boolean visible) {
        layoutHelper.setTopBarVisible(visible);
    }

}
