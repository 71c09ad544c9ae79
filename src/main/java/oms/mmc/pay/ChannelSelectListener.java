/*
 * Records the row index chosen in the payment-mode list into the fragment's selectedIndex, which
 * doPay and resumeCheck later read.
 */
package oms.mmc.pay;

class ChannelSelectListener implements OnPayModeSelectedListener {
    final PayFragment fragment;

    ChannelSelectListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayModeSelected(int index) {
        fragment.selectedIndex = index;
    }
}
