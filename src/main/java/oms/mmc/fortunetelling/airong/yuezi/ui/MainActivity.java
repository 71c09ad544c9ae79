/*
 * Main screen hosting a WebFragment that loads the app's home page. It registers for push,
 * forwards push-carried URLs to YzWebActivity, and opens the one-time guide pager from onResume.
 * On back it either finishes or offers an install dialog, decided by isGuideOpen on the
 * MMC_GUIDE_LIMIT_TIME2 online config value. If that value is missing, or today is on or before
 * its date, the activity just finishes. After that date, the dialog appears only when the
 * recommended package is not installed.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Calendar;

import com.velviria.push.core.PushDispatcher;
import com.velviria.push.core.helper.PushHelper;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.navigation.GuideReadyCallback;
import oms.mmc.fortunetelling.airong.yuezi.navigation.Navigator;
import oms.mmc.fortunetelling.airong.yuezi.ui.dialog.InstallDialog;
import oms.mmc.fortunetelling.airong.yuezi.ui.web.WebFragment;
import oms.mmc.fortunetelling.airong.yuezi.utils.AppUtils;
import oms.mmc.fortunetelling.airong.yuezi.web.YzWebParams;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UrlBuilder;

public class MainActivity extends YzBaseActivity implements GuideReadyCallback {
    private WebFragment contentFragment;
    /**
     * Built eagerly with this activity and reused by every exit dialog shown.
     */
    private final GuideDialogListener guideDialogListener = new GuideDialogListener(this);

    @Override
    public void initView(View view) {

    }

    @Override
    public void initBars() {
        YzWebParams params = new YzWebParams();
        params.setUrl("http://yzsp.traffic.example/#/main");
        params.setGm(false);
        contentFragment = WebFragment.newInstance(params);
        // Needs activity_main to be set already, which onCreate does before calling initBars.
        replaceFragment(R.id.yz_Contain_Fl, contentFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setBarsVisible(false);

        initBars();
        initView(null);

        // 注册推送
        registerPush();

        // 作为传送器，跳转到推送页。
        handlePushIntent(getIntent());
    }

    @Override
    protected void onResume() {
        // Runs on every resume, but Navigator.openGuide launches the pager only until the
        // first-run flag is set.
        super.onResume();
        // 处理引导问题
        Navigator.openGuide(activity);
    }

    private void registerPush() {
        // 注册推送
        PushDispatcher.getInstance().register(getApplicationContext(), false);
        if (DebugLog.isDebug) {
            DebugLog.log("yz", " token: " + PushHelper.getRegistrationId(activity));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the fragment reports that it handled the key, the activity's default key handling
        // is skipped.
        if (contentFragment != null && contentFragment.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A redelivered launch intent arrives here instead of onCreate, so both paths share
        // handlePushIntent.
        handlePushIntent(intent);
    }

    /**
     * 点击返回键时给出对应的提示
     */
    @Override
    public void onBackPressed() {
        // getConfigValue may give null; isGuideOpen then returns false and the activity finishes
        // straight away.
        if (!isGuideOpen(UrlBuilder.getConfigValue(this, "MMC_GUIDE_LIMIT_TIME2"))) {
            activity.finish();
        } else {
            boolean airongInstalled = AppUtils.isAirongInstalled(); // 是否安装"艾茸宝宝" app
            if (airongInstalled) {
                activity.finish();
            } else {
                // Reached only when today is past the limit date (or the value failed to parse)
                // and the package is absent.
                showExitGuideDialog();
            }
        }
    }

    private void showExitGuideDialog() {
        InstallDialog installDialog = new InstallDialog(activity);
        installDialog.setListener(guideDialogListener);
        installDialog.show();
    }

    private void handlePushIntent(Intent intent) {
        String pushSign = intent.getStringExtra("pushsign");
        // A normal launch has no extra, so getStringExtra gives null, isEmpty treats that as
        // empty, and nothing extra opens.
        if (!TextUtils.isEmpty(pushSign)) {
            YzWebActivity.openWeb(activity, pushSign, false);
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setupStatusBar() {
        // setStatusBarColor needs API 21, hence the version guard; older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AppUtils.getColor(R.color.sp_top_title));
        }
    }

    /**
     * 检查开关,时间段内是否显示引导
     *
     * @param openStr 限制时间,年月日用"-"分割
     * @return boolean 返回时间是否处于规定的时间范围,, true 不处于，false 处于指定的时间内
     */
    public boolean isGuideOpen(String openStr) {
        // Starts as true, so a value that fails to parse (caught below) still counts as past the
        // limit.
        boolean state = true;
        if (openStr != null) {
            DebugLog.debug("[guide]isOpen2 limitTime:" + openStr);
            String[] limits = openStr.split("-");
            try {
                int year = Integer.valueOf(limits[0]);
                int month = Integer.valueOf(limits[1]);
                int day = Integer.valueOf(limits[2]);
                DebugLog.debug("[guide]year:" + year + "month:" + month + "day:" + day);
                Calendar limitCal = Calendar.getInstance();
                // clear drops all time fields so only the date matters; Calendar months are
                // zero-based, hence month - 1.
                limitCal.clear();
                limitCal.set(year, month - 1, day);
                Calendar currentCal = Calendar.getInstance();
                int cyear = currentCal.get(Calendar.YEAR);
                int cmonth = currentCal.get(Calendar.MONTH);
                int cday = currentCal.get(Calendar.DAY_OF_MONTH);
                // Today is rebuilt the same way at midnight, so the hour never affects the
                // comparison.
                currentCal.clear();
                currentCal.set(cyear, cmonth, cday);
                DebugLog.debug("[guide]limitCalendar: " + limitCal.getTimeInMillis() + " system time:" + currentCal.getTimeInMillis());
                // Example: with a limit of Y-5-10, the result is false on every day through day 10
                // of May in year Y and true from day 11.
                if (currentCal.getTimeInMillis() <= limitCal.getTimeInMillis()) {
                    state = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            state = false;
        }
        return state;
    }

    @Override
    public void onWindowReady() {
        // The status bar is coloured only when the window-ready callback fires, not during
        // onCreate.
        setupStatusBar();
    }
}
