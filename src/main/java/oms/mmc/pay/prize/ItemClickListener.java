/*
 * Handles taps on prize rows: only a prize whose status is 0 or 4 is picked, its id is returned to
 * the caller and the activity closes; other statuses do nothing.
 */
package oms.mmc.pay.prize;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MMCPrizeActivity owner;

    ItemClickListener(MMCPrizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index,
                            long l) {
        PrizeEntity prize = (PrizeEntity) adapterview.getAdapter().getItem(
                index);
        int prizeStatus = prize.getPrizeStatus();
        if (prizeStatus == 0 || prizeStatus == 4) {
            Intent intent = new Intent();
            intent.putExtra("prize", prize.getPrizeId());
            // The chosen id travels in the "prize" extra with result code 88888.
            owner.setResult(88888, intent);
            owner.finish();
        }
    }
}
