package com.velviria.core.action.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.velviria.core.action.model.PushAppInfo;
import com.velviria.core.log.Logger;

import java.io.File;

/**
 * app工具类
 */
public class AppUtils {

    public static long getDirSizeMb(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return 0;
        }
        String[] list = dir.list();
        if (list == null || list.length <= 0) {
            return 0;
        }
        long len = 0;
        for (String s : list) {
            len += new File(dir, s).length();
        }
        return len / 1024 / 1024;
    }

    /**
     * drawable转图片
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // 取 drawable 的长宽
            width = width <= 0 ? 1 : width;
            int height = drawable.getIntrinsicHeight();
            height = height <= 0 ? 1 : height;
            bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 画布的宽高和 drawable 的长宽一致
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public synchronized static void clearDirectory(File mmcumDir) {
        if (mmcumDir == null || !mmcumDir.exists() || !mmcumDir.isDirectory()) {
            return;
        }
        String[] list = mmcumDir.list();
        if (list == null || list.length <= 0) {
            return;
        }
        for (String s : list) {
            new File(mmcumDir, s).delete();
        }
    }

    public static String toSafeFileName(String url) {
        return url.replace("/", "_").replace(":", "&");
    }

    public static void installApk(Context context, File file) {
        if (file == null || !file.exists() || !file.isFile() || file.length() <= 0) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }

    }

    /**
     * 判断是否需要更新或者安装
     */
    public static boolean isUpdateNeeded(Context context, PushAppInfo info) {
        PackageManager packageMgr = context.getPackageManager();
        try {
            PackageInfo packageInfo =
                    packageMgr.getPackageInfo(info.packName, PackageManager.GET_ACTIVITIES);
            if (packageInfo.versionCode >= info.version) {
                //如果版本号大于或者等于下载的版本号就不需要下载
                return false;
            }
        } catch (Exception e) {
            Logger.log("actionTestLog", "\u624b\u673a\u4e0a\u9762\u4e0d\u5b58\u5728\u8fd9\u4e2a\u8f6f\u4ef6\uff0c\u9700\u8981\u4e0b\u8f7d\u5b89\u88c5!");
            return true;
        }
        return true;
    }

    /**
     * 启动已安装的应用
     */
    public static void launchApp(Context context, PushAppInfo info){
        PackageManager packageMgr = context.getPackageManager();
        Intent intent = packageMgr.getLaunchIntentForPackage(info.packName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (Exception ignored){
        }
    }
}
