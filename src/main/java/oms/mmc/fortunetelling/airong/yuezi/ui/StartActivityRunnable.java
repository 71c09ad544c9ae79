/*
 * Runnable that, when run, calls openMainAndFinish on the StartActivity it holds.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

class StartActivityRunnable implements Runnable {
    final StartActivity activity;

    StartActivityRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
       activity.openMainAndFinish();
    }
}
