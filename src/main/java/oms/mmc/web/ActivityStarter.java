package oms.mmc.web;

import android.content.Intent;

/**
 * 网页需要打开其它界面并取得结果时，由宿主启动
 */
public interface ActivityStarter {

	void startActivityForResult(Intent intent, int requestCode);
}
