/*
 * Application entry point. After the base class stores the singleton, it starts the online config,
 * logger and push SDKs, and on first run it fills the shared GuideConfig singleton with guide
 * images, indicator icons and a one-entry JSON app recommendation. The push setup attaches
 * PushMessageHandler, so incoming messages are routed through Navigator to MainActivity. The guide
 * config has to be filled here before YzViewPagerActivity reads it; Navigator.openGuide only opens
 * that pager while the same first-run flag is unset.
 */
package oms.mmc.fortunetelling.airong.yuezi;

import com.velviria.core.log.Logger;
import com.velviria.push.core.PushDispatcher;
import com.velviria.push.core.helper.PushHelper;

import oms.mmc.fortunetelling.airong.yuezi.navigation.PushMessageHandler;
import oms.mmc.guide.GuideManager;
import oms.mmc.guide.model.GuideConfig;
import oms.mmc.util.DebugLog;
import oms.mmc.util.OnlineConfigHelper;

public class YzCnAppLication extends YzBaseApplication
{
   
    private void setupGuide() {
        // Once Navigator.openGuide has marked the first run done, this method leaves the guide
        // config untouched.
        if(!GuideConfig.isFirstRunDone(this)) {
            GuideManager.init(this);
            GuideConfig config = GuideConfig.getInstance();
            config.setGuideIndex(2130837651);
            config.setGuideTitle("MTftAEKmEUXyWHE3GpCe");
            // The array holds one recommendation entry whose URL, name and version also appear in
            // GuideDialogListener; YzViewPagerActivity reads it through
            // AppRecommendItem.parseJson.
            config.setConfigJson("[\n\t{\n\t\t\"posttime\": \"1407999188\",\n\t\t\"appkey\": \"MTftAEKmEUXyWHE3GpCe\",\n\t\t\"appversion\": \"2.2.0\",\n\t\t\"appurl\": \"http://apps.download.example?id=91\",\n\t\t\"isenable\": \"1\",\n\t\t\"showtype\": \"1\",\n\t\t\"appdownloadtype\": \"1\",\n\t\t\"id\": \"6\",\n\t\t\"apptitle\": \"\u4f34\u968f\u5b9d\u5b9d\u5feb\u4e50\u6210\u957f\",\n\t\t\"bgdownloadtype\": \"1\",\n\t\t\"appname\": \"\u827e\u8338\u5b9d\u5b9d\",\n\t\t\"apptype\": \"0\",\n\t\t\"pakname\": \"oms.mmc.fortunetelling.tools.airongbaobao\",\n\t\t\"imgurl\": \"\"\n\t}\n]");
            config.setGuideImages(new int[]{2130837650, 2130837652});
            config.setGuideIcons(new int[]{2130837658, 2130837659});
            // YzViewPagerActivity builds the recommendation page only when this flag is set, Wi-Fi
            // is available and the limit-date checks pass.
            config.setGuideEnabled(true);
        }
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    public void initSdks() {
        OnlineConfigHelper.updateConfig(this);

        Logger.setDebug(DebugLog.isDebug);

        // Only initialisation and the message handler happen here; MainActivity.registerPush
        // performs the registration.
        PushDispatcher.getInstance().init(this, "");
        PushDispatcher.getInstance().setMessageHandler(new PushMessageHandler());
        PushHelper.setDebugMode(this, DebugLog.isDebug);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // SDKs start before the guide setup, and both run after super.onCreate, so the static
        // instance is already set.
        initSdks();

        setupGuide();
    }
}
