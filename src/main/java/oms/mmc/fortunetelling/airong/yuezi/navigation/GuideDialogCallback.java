/*
 * Two-action callback for the exit install dialog: one method starts the download, the other
 * quits.
 */
package oms.mmc.fortunetelling.airong.yuezi.navigation;

public interface GuideDialogCallback {
    void onInstall();

    void onExit();
}
