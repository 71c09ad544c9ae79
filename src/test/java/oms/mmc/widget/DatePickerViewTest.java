package oms.mmc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.widget.adapter.ArrayWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    /** A birth-date screen as a caller would host the picker. */
    public static class BirthDateScreen extends Activity {
        DatePickerView picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            picker = new DatePickerView(this);
            picker.setDateOpts(0xFFFFFFL);
            setContentView(picker);
        }
    }

    private static void drag(WheelView wheel, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pickerConvertsBetweenCalendarsAndFollowsTheLeapMonth() {
        DatePickerView picker = Robolectric.buildActivity(BirthDateScreen.class).setup().visible().get().picker;
        picker.setDateTime(2020, 5, 22, 8, 30);
        assertEquals(1, picker.getDateType());

        // 2020-05-22 is 四月三十; the next month is 闰四月 (16)
        picker.setDateType(2);
        assertEquals(2020, picker.getYear());
        assertEquals(4, picker.getMonthOfYear());
        assertEquals(30, picker.getDayOfMonth());
        assertEquals(13, picker.getMonthAdapter().getItemCount());
        assertEquals("闰四月", ((MonthWheelAdapter) picker.getMonthAdapter()).getItemText(4));

        // one item up on the month wheel: 闰四月 has 29 days, so the 30th becomes the 29th
        ShadowLooper.idleMainLooper();
        int itemHeight = picker.getMonthWheelView().getChildAt(0).getHeight();
        drag(picker.getMonthWheelView(), 3 * itemHeight, 2 * itemHeight - 2);
        assertEquals(16, picker.getMonthOfYear());
        assertEquals(29, picker.getDayOfMonth());
        assertEquals(29, picker.getDayAdapter().getItemCount());

        // 闰四月廿九 is 2020-06-20
        picker.setDateType(1);
        assertEquals(2020, picker.getYear());
        assertEquals(6, picker.getMonthOfYear());
        assertEquals(20, picker.getDayOfMonth());
        Calendar c = picker.getTimeCalendar();
        assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
        assertEquals(20, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    @Test
    public void yearWheelKeepsTheMonthWhenTheNewYearHasNoSuchLeapMonth() {
        DatePickerView picker = Robolectric.buildActivity(BirthDateScreen.class).setup().visible().get().picker;
        picker.setDateType(2);
        picker.setDate(2020, 16, 10); // 闰四月初十
        ShadowLooper.idleMainLooper();
        int itemHeight = picker.getYearWheelView().getChildAt(0).getHeight();
        drag(picker.getYearWheelView(), 3 * itemHeight, 2 * itemHeight - 2);
        assertEquals(2021, picker.getYear());
        assertEquals(4, picker.getMonthOfYear());
        assertEquals(10, picker.getDayOfMonth());
    }

    @Test
    public void typeWheelConvertsTheDate() {
        DatePickerView picker = Robolectric.buildActivity(BirthDateScreen.class).setup().visible().get().picker;
        picker.setDateTime(2020, 6, 20, 8, 30);
        ShadowLooper.idleMainLooper();
        int itemHeight = picker.getTypeView().getChildAt(0).getHeight();
        // 2020-06-20 is 闰四月廿九 (16)
        drag(picker.getTypeView(), 3 * itemHeight, 2 * itemHeight - 2);
        assertEquals(2, picker.getDateType());
        assertEquals(16, picker.getMonthOfYear());
        assertEquals(29, picker.getDayOfMonth());
        drag(picker.getTypeView(), 2 * itemHeight, 3 * itemHeight + 2);
        assertEquals(1, picker.getDateType());
        assertEquals(6, picker.getMonthOfYear());
        assertEquals(20, picker.getDayOfMonth());
    }

    @Test
    public void wheelStaysOnAnItemWhenItsItemsShrink() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(), new String[] {"子", "丑", "寅"});
        adapter.setItemLayout(R.layout.oms_mmc_lunar_date_layout_item);
        adapter.setItemTextId(R.id.date_text);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(2);
        adapter.setItems(new String[] {"子"});
        assertEquals(0, wheel.getCurrentItem());
    }
}
