/*
 * Four display hooks: loading, an error, plain text, and a payment result with tips.
 */
package oms.mmc.pay;

public interface PayUiCallback {

    public void showLoading();

    public void showError(String message);

    public void showText(String string);

    public void showPayResult(String text, String tips);
}
