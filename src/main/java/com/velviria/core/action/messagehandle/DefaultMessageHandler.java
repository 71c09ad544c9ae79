package com.velviria.core.action.messagehandle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.core.action.model.PushActionInfo;
import com.velviria.core.action.ui.TipDialogActivity;

/**
 * Each action builds its intent first; a null intent (empty input) means nothing happens. Start
 * failures are caught and only logged, so the caller never sees them.
 */
public class DefaultMessageHandler implements MessageHandler {

	protected Intent buildViewIntent(String uri) {
		// A whitespace-only uri gives no intent, but a non-empty uri is parsed untrimmed.
		if (uri != null && !TextUtils.isEmpty(uri.trim())) {
			return new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
		}
		return null;
	}

	public void launchApp(Context context) {
		Logger.d("actionTestLog", "handleMessage(): lunach app: " + context.getPackageName());
		Intent intent = buildLaunchIntent(context);
		if (intent != null) {
			try {
				// NEW_TASK is needed because the context may be an application or service context,
				// and starting an activity from one without this flag throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	public void openUrl(Context context, String url) {
		openWebPage(context, url);
	}

	public void downloadApp(Context context, String url , boolean isShowNotification) {
		Intent intent = buildDownloadIntent(context, url , isShowNotification);
		if (intent != null) {
			try {
				context.startService(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	protected Intent buildLaunchIntent(Context context) {
		// Returns null when this package has no launcher activity, and launchApp then does
		// nothing.
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	protected Intent buildDownloadIntent(Context context, String url , boolean isShowNotification) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(context, DownLoadAppService.class);
			// These extra keys must match what DownLoadAppService reads.
			intent.putExtra("PUSH_APP_URL_DATA", url);
			intent.putExtra("push_app_url_is_show_notification", isShowNotification);
			return intent;
		}
		return null;
	}

	protected Intent buildMarketIntent(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			// The package name is inserted without encoding.
			Uri marketUri = Uri.parse("market://details?id=" + packageName);
			return new Intent(Intent.ACTION_VIEW, marketUri);
		}
		return null;
	}

	public void openWebPage(Context context, String url) {
		Logger.d("actionTestLog", "handleMessage(): open url: " + url);
		Intent intent = buildViewIntent(url);
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void openLibrary(Context context, String data) {
		Logger.d("actionTestLog", "打开宝库");
	}

	@Override
	public void openMarket(Context context, String data) {
		Intent intent = buildMarketIntent(data);
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void showTipDialog(Context context, String data) {
		Logger.d("actionTestLog", "弹提示框");
		Intent intent = buildTipDialogIntent(context , data);
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void handleCustomEvent(Context context, String data) {
		Logger.d("actionTestLog", "留待备用的自定义事件");
	}



	@Override
	public void openComponent(Context context, String data) {
		Intent intent = buildComponentIntent(context , data);
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.e(e.getMessage(), e);
			}
		}
	}

	protected Intent buildTipDialogIntent(Context context, String data) {
		if (!TextUtils.isEmpty(data)) {
			Intent intent = new Intent(context , TipDialogActivity.class);
			intent.putExtra("data", data);
			return intent;
		}
		return null;
	}

	protected Intent buildComponentIntent(Context context , String data){
		if (!TextUtils.isEmpty(data)) {
			PushActionInfo actionInfo = PushActionInfo.parse(data);
			if (actionInfo != null) {
				Intent intent = new Intent();
				// The class is resolved inside this app's package, so moduleName must name one of
				// its own activities.
				intent.setClassName(context , actionInfo.moduleName);
				intent.putExtra("data", actionInfo.data);
				return intent;
			}
		}
		return null;
	}
}
