/*
 * Guide pager. It builds one page per GuideConfig guide image and a row of indicator dots that
 * follows the selected page. When Wi-Fi is available at launch, the guide flag is on and the
 * online limit config allows it, it also parses the recommendation JSON and starts
 * GuideImageLoader with its image URL. insertAdInfo adds the recommendation page just before the
 * last page, plus an extra dot. Tapping the last page or its go button finishes the activity,
 * first queuing a download of the recommended app when wifiAvailable, the flag and downloadChecked
 * all hold.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.utils.AppUtils;
import oms.mmc.widget2.ViewPagerAdapter;
import oms.mmc.listener.OnItemClickListener;
import oms.mmc.guide.model.AppRecommendItem;
import oms.mmc.guide.model.GuideConfig;
import oms.mmc.push.DownloadManager;
import oms.mmc.util.DateUtils;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UrlBuilder;

public class YzViewPagerActivity extends YzBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnItemClickListener {
    private ViewPager viewPager;
    private LinearLayout pointGroup;
    private ViewPagerAdapter pagerAdapter;

    private GuideConfig guideConfig;
    private boolean wifiAvailable;//WiFi是否可用
    /**
     * Stays null unless the Wi-Fi, flag and limit checks pass and the JSON is non-empty;
     * insertAdInfo and onClick read it.
     */
    AppRecommendItem guideData;
    /**
     * Set to true when insertAdInfo adds the install page; onClick downloads only while it is
     * true.
     */
    boolean downloadChecked;
    /**
     * Index 0 is the unselected dot and index 1 the selected one; GuideConfig icons replace both
     * when present.
     */
    private static int[] pointDrawables = new int[]{
            R.drawable.guide_point_nor, R.drawable.guide_point_sel
    };

    final View createGuidePage() {
        // Returns a fresh page view on each call; onCreate sets one guide image on its
        // guide_pageper_bg.
        return LayoutInflater.from(YzViewPagerActivity.this).inflate(R.layout.guide_viewpager_item, null);
    }

    private ImageView createPointView() {
        ImageView pointView = new ImageView(YzViewPagerActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp left margin spaces the dots; dipToPx converts it to pixels for the screen
        // density.
        params.setMargins(AppUtils.dipToPx(activity, 8.0F), 0, 0, 0);
        pointView.setLayoutParams(params);
        return pointView;
    }

    Handler handler = new AdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_viewpager_layout);

        setBarsVisible(false);

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        pagerAdapter = new ViewPagerAdapter(this);

        guideConfig = GuideConfig.getInstance();
        // The loop below indexes this array directly, so the application must have filled it
        // first.
        int[] guideImages = guideConfig.getGuideImages();

        int[] icons = guideConfig.getGuideIcons();
        if (icons != null) {
            pointDrawables = guideConfig.getGuideIcons();
        }
        // shouldShowGuide reads the online config on each call; this call only logs the result.
        DebugLog.debug("[guide]本地开关：" + shouldShowGuide());
        //开启网络状态判断
        wifiAvailable = isWifiAvailable(this);
        // All three must hold: Wi-Fi at launch, the guide flag, and the limit-date checks in
        // shouldShowGuide.
        if (wifiAvailable && guideConfig.isGuideEnabled() && shouldShowGuide()) {
            if (!TextUtils.isEmpty(guideConfig.getConfigJson())) {
                guideData = AppRecommendItem.parseJson(guideConfig.getConfigJson(), 1);
                DebugLog.info("JsonData:" + guideConfig.getConfigJson());
                guideConfig.setGuideEnabled(true);
                GuideImageLoader guideImageLoader = new GuideImageLoader(this, guideData
                        .getImgUrl());
                guideImageLoader.start();
            }
        }

        pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        // 65 dp of bottom padding lifts the dots above the bottom edge.
        pointGroup.setPadding(0, 0, 0, AppUtils.dipToPx(activity, 65.0F));
        for (int i = 0; i < guideImages.length; i++) {
            View pageperView = createGuidePage();
            View pageperBg = pageperView.findViewById(R.id.guide_pageper_bg);
            pageperBg.setBackgroundResource(guideImages[i]);

            ImageView pointView = createPointView();

            // The first dot starts selected because the pager opens on page 0.
            if (i == 0) {
                pointView.setBackgroundResource(pointDrawables[1]);
            } else {
                pointView.setBackgroundResource(pointDrawables[0]);
            }
            pointGroup.addView(pointView);

            pagerAdapter.addView(pageperView);

            // Only the last image page is clickable; tapping it runs onClick, which closes the
            // guide.
            if (i == guideImages.length - 1) {
                pageperBg.setOnClickListener(this);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps four pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.debug("yz" + position + "长度：" + pagerAdapter.getCount());
        LinearLayout pointLayout = (LinearLayout) findViewById(R.id.guide_piont_group);
        // Dot i is treated as page i: the selected dot gets pointDrawables[1] and every other dot
        // gets pointDrawables[0].
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View view = pointLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView imgView = (ImageView) pointLayout.getChildAt(i);
                if (i == position) {
                    imgView.setBackgroundResource(pointDrawables[1]);
                } else {
                    imgView.setBackgroundResource(pointDrawables[0]);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onItemClick(View view, int pos) {
        // Ignores null views and positions outside the adapter's range.
        if (view != null && pagerAdapter != null) {
            if (pos >= 0 && pos < pagerAdapter.getCount()) {
                setupGoButton(view, pos);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int cur = viewPager.getCurrentItem();
        // The download is queued only on the last page, only after the install page was added, and
        // only if the launch-time Wi-Fi and flag checks held; in every case the guide then closes.
        if (wifiAvailable && guideConfig.isGuideEnabled() && cur == pagerAdapter.getCount() - 1 && downloadChecked) {
            DownloadManager downloadManager = new DownloadManager(this);
            downloadManager.addTask(guideData.getAppUrl(), guideData.getAppName(), guideData.getAppName(), guideData
                    .getAppVersion());
        }
        finish();
    }

    /**
     * 判断网络状态
     */
    public boolean isWifiAvailable(Context context) {
        // A null context or a missing Wi-Fi NetworkInfo both count as unavailable; isAvailable
        // means Wi-Fi could be used, not that it is connected.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netinfo != null) {
                return netinfo.isAvailable();
            }
        }
        return false;
    }


    public void setupGoButton(View view, int position) {
        View goBtn = view.findViewById(R.id.guide_btn_go);
        // Only the last page shows the go button and gets the listener; other pages hide it and
        // drop the listener, so stale clicks do nothing.
        if (position == pagerAdapter.getCount() - 1) {
            goBtn.setVisibility(View.VISIBLE);
            goBtn.setOnClickListener(this);
        } else {
            goBtn.setVisibility(View.GONE);
            goBtn.setOnClickListener(null);
        }
    }

    /**
     * 判断开关,每天一次
     */
    public boolean isGuideOpenToday(String openLimitTime) {
        boolean isShow = false;
        String currentDateStr = DateUtils.getToday();
        // Reads MMC_GUIDE_LIMIT_TIME1 itself; if the value is missing, the method returns false.
        String limitTime = UrlBuilder.getConfigValue(this, "MMC_GUIDE_LIMIT_TIME1");
        if (limitTime != null) {
            DebugLog.debug("[guide]isOpen1 limitTime is: " + limitTime);
            // A substring test: any occurrence of today's date string in the value turns the guide
            // off for today.
            if (!limitTime.contains(currentDateStr)) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 检查开关,时间段内是否显示引导
     *
     * @param openStr 限制时间,年月日用"-"分割
     * @return boolean 返回时间是否处于规定的时间范围,, true 不处于，false 处于指定的时间内
     */
    public boolean isGuideOpenByLimit(String openStr) {
        // Same rule as MainActivity.isGuideOpen: false when the value is null or today is on or
        // before the limit date, true after that date or when parsing fails.
        boolean state = true;
        if (openStr != null) {
            DebugLog.debug("[guide]isOpen2 limitTime:" + openStr);
            // Splitting gives year, month and day parts; fewer than three parts throws
            // ArrayIndexOutOfBoundsException, which is caught below and leaves the result true.
            String[] limits = openStr.split("-");
            try {
                int year = Integer.valueOf(limits[0]);
                int month = Integer.valueOf(limits[1]);
                int day = Integer.valueOf(limits[2]);
                DebugLog.debug("[guide]year:" + year + "month:" + month + "day:" + day);
                Calendar limitCal = Calendar.getInstance();
                limitCal.clear();
                // clear zeroes the time fields so both dates sit at midnight; Calendar months are
                // zero-based, hence month - 1.
                limitCal.set(year, month - 1, day);
                Calendar currentCal = Calendar.getInstance();
                int cyear = currentCal.get(Calendar.YEAR);
                int cmonth = currentCal.get(Calendar.MONTH);
                int cday = currentCal.get(Calendar.DAY_OF_MONTH);
                currentCal.clear();
                currentCal.set(cyear, cmonth, cday);
                DebugLog.debug("[guide]limitCalendar: " + limitCal.getTimeInMillis() + " system time:" + currentCal.getTimeInMillis());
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

    /**
     * Adds the recommendation page before the last guide page and appends a matching dot. It needs
     * guideData, which is set only after onCreate has parsed the JSON.
     */
    public void insertAdInfo(View adGuide) {
        //初始化完成之前，让进度条显示
        View progressbar = adGuide.findViewById(R.id.load_progressbar);
        // Made visible here; nothing in this method hides it again.
        progressbar.setVisibility(View.VISIBLE);
        int index = guideConfig.getGuideIndex();
        // A zero index leaves the layout's own background in place.
        if (index != 0) {
            adGuide.setBackgroundResource(guideConfig.getGuideIndex());
        }
        ImageView ad_icon = (ImageView) adGuide.findViewById(R.id.ad_icon);
        CheckBox ad_text = (CheckBox) adGuide.findViewById(R.id.ad_text);
        String infoTitle = AppUtils.getString(R.string.yz_load_tip);
        ad_text.setTextColor(AppUtils.getColor(R.color.sp_9_col));
        ad_text.setText(infoTitle);

        ad_icon.setImageDrawable(guideData.getIcon());
        // The download is opted in as soon as this page exists.
        downloadChecked = true;
        ad_text.setOnCheckedChangeListener(new CheckedListener(this));
        //添加ad
        pagerAdapter.addViewAt(adGuide, pagerAdapter.getCount() - 1);
        //添加指示器
        ImageView pointView = createPointView();
        // The new dot gets the unselected drawable and is appended after the existing dots.
        pointView.setBackgroundResource(pointDrawables[0]);
        pointGroup.addView(pointView);
        pointGroup.postInvalidate();
    }

    /**
     * If both config values are null, the guide shows. If TIME1 is present and does not contain
     * today, it also shows. If TIME1 is missing or names today, the TIME2 limit check decides.
     */
    public boolean shouldShowGuide() {
        String limitTimerFirst = UrlBuilder.getConfigValue(this, "MMC_GUIDE_LIMIT_TIME1");
        String limitTimerSecond = UrlBuilder.getConfigValue(this, "MMC_GUIDE_LIMIT_TIME2");
        if (limitTimerFirst == null && limitTimerSecond == null) {
            return true;
        }
        if (!isGuideOpenToday(limitTimerFirst)) {
            return isGuideOpenByLimit(limitTimerSecond);
        }
        return true;
    }
}
