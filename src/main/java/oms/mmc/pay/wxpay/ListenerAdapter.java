package oms.mmc.pay.wxpay;

import oms.mmc.pay.BaseData;
import oms.mmc.pay.ResultCallback;

class ListenerAdapter implements ResultCallback<BaseData> {
    final WxPayHandler owner;

    ListenerAdapter(WxPayHandler owner) {
        super();
        this.owner = owner;
    }

}
