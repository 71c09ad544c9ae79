// Stand-in for the Google Play in-app billing helper ("IABUtil", IabHelper of Google's IAB sample) that ExtraPayChannel
// drives. There is no Play billing service here: setup succeeds, and nothing is owned unless a test's own call puts a
// purchase in `owned`. Consuming takes a purchase out of `owned` and records it in `consumed`. No purchase flow is ever
// launched, so no activity result belongs to it. Results are delivered on the main thread, as the real helper does.
package oms.mmc.pay.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    /** Purchases the user owns: only a test's own call adds any. */
    public static final List<Purchase> owned = new ArrayList<>();
    /** Purchases consumed, in order. */
    public static final List<Purchase> consumed = new ArrayList<>();

    boolean setupDone;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final ItemCallback listener) {
        setupDone = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onItem(new BillingResult(0));
            }
        });
    }

    public void queryInventoryAsync(final ItemInfoCallback listener) throws BillingException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                for (Purchase purchase : owned) {
                    inventory.addPurchase(purchase);
                }
                listener.onItemWithInfo(new BillingResult(0), inventory);
            }
        });
    }

    public void consumeAsync(final List<Purchase> purchases, final ListCallback listener) throws BillingException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BillingResult> results = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    owned.remove(purchase);
                    consumed.add(purchase);
                    results.add(new BillingResult(0));
                }
                listener.onListLoaded(purchases, results);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
