package oms.mmc.pay;

public interface ResultCallback<T> {

}
