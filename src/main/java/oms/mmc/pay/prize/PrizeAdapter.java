/*
 * Binds one PrizeEntity to a list row. The icon and background come from the big type parsed out
 * of the prize rule id. The status then picks the label and may switch the background to the used
 * one, and finally the name and an optional expiry date are set. PrizeType.fromRuleId turns a
 * malformed rule id into big type 6, so such rows get the app icon and the normal background.
 */
package oms.mmc.pay.prize;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.R;
import oms.mmc.app.adapter.BaseListAdapter;
import oms.mmc.app.adapter.ViewHolder;

public class PrizeAdapter extends BaseListAdapter<PrizeEntity> {

    public PrizeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindView(ViewHolder viewHolder, PrizeEntity entity) {
        int prizeItem = R.drawable.oms_mmc_prize_item_no_use_nor; // item 的背景 正常背景
        int prizeIcon = R.drawable.oms_mmc_prize_gift_app; // 图标 app充值包的图标
        // Big type 1 gets the wap icon, and 2 and 3 get the shop icon, both on the active
        // background; 4 to 7 and any other value keep the app icon and the normal background.
        switch (PrizeType.fromRuleId(entity.getPrizeRuleId()).getBigType()) {
            case 1:
                prizeIcon = R.drawable.oms_mmc_prize_gift_wap;
                prizeItem = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            case 2:
            case 3:
                prizeIcon = R.drawable.oms_mmc_prize_gift_shop;
                prizeItem = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                prizeIcon = R.drawable.oms_mmc_prize_gift_app;
                prizeItem = R.drawable.oms_mmc_prize_item_no_use_nor;
                break;
        }

        viewHolder.setImageRes(R.id.lingji_prize_listview_item_icon, prizeIcon);
        LinearLayout itemBg = (LinearLayout) viewHolder.findView(R.id.lingji_prize_listview_item_container);
        TextView isUse = (TextView) viewHolder.findView(R.id.lingji_prize_listview_item_use);

        // Statuses 1 and 3 replace the background chosen above with the used one; 0, 2 and 4 only
        // set the label, and any other status leaves the label with whatever text the view already
        // had.
        if (entity.getPrizeStatus() == 0) {
            isUse.setText(R.string.oms_mmc_prize_text_use);
        } else if (entity.getPrizeStatus() == 1) { // 已使用
            prizeItem = R.drawable.oms_mmc_prize_item_used;
            isUse.setText(R.string.oms_mmc_prize_text_used);
        } else if (entity.getPrizeStatus() == 2) { // 使用中
            isUse.setText(R.string.oms_mmc_prize_text_using);
        } else if (entity.getPrizeStatus() == 3) {
            prizeItem = R.drawable.oms_mmc_prize_item_used;
            isUse.setText(R.string.oms_mmc_prize_text_over_time);
        } else if (entity.getPrizeStatus() == 4) { // 抽将
            isUse.setText(R.string.oms_mmc_prize_text_wait_active);
        }

        itemBg.setBackgroundResource(prizeItem);
        viewHolder.setText(R.id.lingji_prize_listview_item_title, entity.getPrizeName());

        String overTime = ""; // 没有有效期的记录不显示有效期
        try {
            // overtime holds seconds, so "86400" becomes 86400000 ms; a null, empty or non-numeric
            // value throws NumberFormatException and the date text stays empty.
            long milliSeconds = 1000 * Long.parseLong(entity.getOvertime());
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            overTime = context.getString(R.string.oms_mmc_prize_text_limit_time) + formatDate.format(new Date(milliSeconds));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        viewHolder.setText(R.id.lingji_prize_listview_item_date, overTime);
    }
}
