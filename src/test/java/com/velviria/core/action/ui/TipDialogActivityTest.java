package com.velviria.core.action.ui;

import static com.velviria.push.core.PushTestSupport.deliverCustom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.core.action.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipDialogActivityTest {

    private static final String URL = "http://yzsp.traffic.example/#/tips";
    private static final String TIP = "{\"title\":\"温馨提示\",\"content\":\"新的月子食谱已上线\",\"button\":["
            + "{\"title\":\"去看看\",\"action\":\"102\",\"actioncontent\":\"" + URL + "\"},"
            + "{\"title\":\"不用了\",\"action\":\"110\",\"actioncontent\":\"\"},"
            + "{\"title\":\"缺少动作\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    private TipDialogActivity open(String data) throws Exception {
        deliverCustom("action", "107", "actioncontent", data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TipDialogActivity.class, intent).setup().get();
    }

    @Test
    public void tipShowsItsButtonsAndAButtonRunsItsAction() throws Exception {
        TipDialogActivity activity = open(TIP);

        assertEquals("温馨提示", ((TextView) activity.findViewById(R.id.id_title)).getText().toString());
        assertEquals("新的月子食谱已上线", ((TextView) activity.findViewById(R.id.id_content)).getText().toString());
        ViewGroup buttons = activity.findViewById(R.id.id_flowlayout);
        assertEquals(2, buttons.getChildCount());
        assertEquals("不用了", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertFalse(activity.isFinishing());

        buttons.getChildAt(0).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipThatCannotBeReadClosesAtOnce() throws Exception {
        assertTrue(open("{\"title\":\"温馨提示\"}").isFinishing());
    }
}
