package oms.mmc.pay;

public class FragmentPayAction implements PayAction {
    final PayFragment presenter;

    public FragmentPayAction(PayFragment fragment) {
        this.presenter = fragment;
    }

}
