package oms.mmc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "zh-rCN")
    public void userAgentNamesAppVersionQueryAndLanguage() {
        String version = PackageUtils.getVersionName(context);
        assertEquals("linghit yuezi cn/" + version + " {p/91}{lang/0}",
                UrlBuilder.buildUserAgent(context, "yuezi", false, "91"));
        assertEquals("linghit yuezi gm/" + version + " {lang/1}",
                UrlBuilder.buildUserAgent(context, "yuezi", true, null));
        assertEquals("linghit yuezi cn/" + version + " {p/91}{lang/0}{pay/{\"a\":1}}",
                UrlBuilder.build(context, "yuezi", "91", "{\"a\":1}"));
    }

    @Test
    public void configValueComesFromAppPropertiesThenMetaData() {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("MMC_GUIDE_LIMIT_TIME2", "2016-5-1");
        info.applicationInfo.metaData.putString("MMC_ENCRYPT_MODE", "1");

        assertEquals("yuezi_cn", UrlBuilder.getConfigValue(context, "UMENG_CHANNEL"));
        assertEquals("2016-5-1", UrlBuilder.getConfigValue(context, "MMC_GUIDE_LIMIT_TIME2"));
        assertNull(UrlBuilder.getConfigValue(context, "MMC_GUIDE_LIMIT_TIME1"));
        assertEquals(1, UrlBuilder.getEncryptMode(context));
    }
}
