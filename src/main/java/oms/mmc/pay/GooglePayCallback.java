package oms.mmc.pay;

public interface GooglePayCallback {

}
