/*
 * Single callback that MainActivity uses to colour the status bar once its window is ready.
 */
package oms.mmc.fortunetelling.airong.yuezi.navigation;

public interface GuideReadyCallback {
    void onWindowReady();
}
