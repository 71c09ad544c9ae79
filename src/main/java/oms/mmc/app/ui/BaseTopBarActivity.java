/*
 * Activity base that routes every setContentView variant through BaseLayoutHelper, so the given
 * layout sits inside the shared frame with a top bar, bottom bar and ads. Once the frame is set,
 * it calls overridable hooks for the bars, the title and the two top-bar buttons; by default the
 * back button pops the fragment back stack or goes back. Ads follow the activity lifecycle, and
 * setTitle writes into the top bar when one exists.
 */
package oms.mmc.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.support.BaseLayoutHelper;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public class BaseTopBarActivity extends BaseStackActivity {

    BaseLayoutHelper layoutHelper = new BaseLayoutHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView so the helper has an activity to inflate with; subclasses
        // call setContentView after super.onCreate.
        layoutHelper.attach(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        layoutHelper.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();

        layoutHelper.resumeAds();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent drops the layout root's layout params. The call then goes
        // through setContentView(View), which gives the frame MATCH_PARENT params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The content view is placed inside the helper's frame, and the frame becomes the window
        // content; the params apply to the frame, not to the content view.
        layoutHelper.initLayout(view);
        super.setContentView(layoutHelper.getRootView(), params);

        // Runs after the frame is in the window, so the hooks can reach the bar views.
        initBars();
    }

    private void initBars() {
        MMCTopBarView topBar = layoutHelper.getTopBar();
        MMCBottomBarView bottomBar = layoutHelper.getBottomBar();

        initTopBar(topBar);
        initBottomBar(bottomBar);

        // Requires a top bar in the base layout. Without one, topBar is null and this call throws.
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

    protected void initTitle(TextView titleTextView) {

    }

    /**
     * Default back behavior; subclasses override this method to replace it.
     */
    protected void initBackButton(Button backButton) {
        backButton.setOnClickListener(new ActivityBackListener(this));
    }

    protected void initRightButton(Button rightButton) {

    }

    public void setAdVisible(boolean adVisible) {
        layoutHelper.setAdVisible(adVisible);
    }

    public void setBottomBarVisible(boolean visible) {
        layoutHelper.setBottomBarVisible(visible);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        layoutHelper.destroyAds();
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // Falls back to the window title only when the helper has no top bar, for example before
        // setContentView.
        if (!layoutHelper.setTitle(titleId)) {
            super.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!layoutHelper.setTitle(title)) {
            super.setTitle(title);
        }
    }

}
