// Stand-in for the Google Play in-app billing helper (IabHelper of Google's IAB sample) that ExtraPayChannel drives:
// setup succeeds; nothing is owned and the purchase flow answers "user cancelled" unless a test's own call puts a
// purchase in `owned` or sets `paidOrderId`. Results come on the main thread, as the real helper's do.
package oms.mmc.pay.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    /** Purchases the user owns: only a test's own call adds any. */
    public static final List<Purchase> owned = new ArrayList<>();
    /** Purchases consumed, in order. */
    public static final List<Purchase> consumed = new ArrayList<>();

    /** Google order id the next purchase flow answers paid with: only a test's own call sets one. */
    public static String paidOrderId;

    boolean setupDone;
    private int purchaseRequestCode;
    private PairCallback purchaseListener;
    private Purchase bought;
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

    public void launchPurchaseFlow(Activity activity, String sku, final int requestCode, PairCallback listener, String payload) {
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        bought = null;
        if (paidOrderId != null) {
            try {
                bought = new Purchase("inapp", new JSONObject().put("orderId", paidOrderId).put("productId", sku)
                        .put("developerPayload", payload).toString(), "standin");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(bought);
            paidOrderId = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, bought != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PairCallback listener = purchaseListener;
        purchaseListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onPairResult(new BillingResult(0), bought);
        } else {
            listener.onPairResult(new BillingResult(-1005), null);
        }
        return true;
    }

    public void dispose() {
    }
}
