package oms.mmc.fortunetelling.airong.yuezi.navigation;

public interface GuideDialogCallback {
    void onShare();

    void onExit();
}
