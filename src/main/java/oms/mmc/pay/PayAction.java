package oms.mmc.pay;

public interface PayAction {
	
}
