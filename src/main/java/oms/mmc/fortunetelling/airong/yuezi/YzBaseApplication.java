/*
 * Application base that stores itself in a static field during onCreate, so static helpers can
 * reach the app context without being passed one.
 */
package oms.mmc.fortunetelling.airong.yuezi;

import oms.mmc.app.BaseApplication;

public class YzBaseApplication extends BaseApplication {

    /**
     * Null until onCreate has run; AppUtils, NetworkUtils, ToastUtils and PushMessageHandler all
     * read it.
     */
    private static YzBaseApplication instance;

    public static YzBaseApplication getInstance() {
        return instance;
    }


    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
