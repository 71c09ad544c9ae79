/*
 * Splash screen that waits delayMillis (2000 ms) on a main-thread Handler, then opens MainActivity
 * and finishes itself. onDestroy clears any pending callbacks, so leaving early cancels the jump.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.os.Bundle;
import android.os.Handler;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.navigation.Navigator;

public class StartActivity extends YzBaseActivity {
    private final long delayMillis = 2000;  //启动页面延迟跳转时间

    /**
     * Created on the UI thread, so the posted Runnable runs on the main looper.
     */
    private Handler handler = new Handler();

    /**
     * 跳转主界面
     */
    final void openMainAndFinish(){
        Navigator.openMain(activity);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarsVisible(false);
        setContentView(R.layout.activity_start);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainAndFinish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
