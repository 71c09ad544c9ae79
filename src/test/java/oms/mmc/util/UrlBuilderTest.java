package oms.mmc.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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
    }
}
