package oms.mmc.pay.callback;

/**
 * 谷歌支付操作的结果：响应码(0 成功；3-8 谷歌返回的错误；-1001 至 -1010 本地错误)
 */
public class BillingResult {
    int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
