/*
 * Keeps server notifications as serialized PendingOrder files in one directory and replays them.
 * retryPending checks connectivity first. submitPendingOrders then takes a file lock, reads each
 * file, rebuilds its request from the stored URL, method and parameters, and sends it with a
 * blocking call. A file is deleted when it cannot be read or when the server replies with status
 * 1; otherwise it is kept for the next retry. The constructor picks the directory and moves in
 * files left in an older location.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Environment;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.Map;

import oms.mmc.pay.util.AppUtils;
import oms.mmc.pay.util.PayLog;

public class PendingOrderStore {

    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Immortal";
    private static final String TAG = PendingOrderStore.class.getSimpleName();

    private File storeDir;
    private Context context;

    @SuppressWarnings("deprecation")
    public PendingOrderStore(Context cxt) {
        this.context = cxt;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File oldAsync = context.getDir("datas", Context.MODE_PRIVATE);
            File diskLocation = new File(ROOT_DIR + File.separator + "datas" + File.separator + "asynctasks");
            if (!diskLocation.exists()) {
                diskLocation.mkdirs();
            }
            storeDir = diskLocation;

            // 迁移旧版本产生的待处理订单数据
            storeDir = context.getDir("asynctasks", Context.MODE_PRIVATE);
            // Files from the older datas/async directory are moved here by rename under the same
            // names; a file whose rename fails stays behind.
            File oldIndex = new File(oldAsync, "async");
            if (oldIndex.exists()) {
                File[] files = oldIndex.listFiles();
                if (files != null && files.length > 0) {
                    int len = files.length;
                    for (int i = 0; i < len; i++) {
                        File of = files[i];
                        File nf = new File(storeDir, of.getName());
                        of.renameTo(nf);
                    }
                }
            }

        } else {
            storeDir = context.getDir("asynctasks", Context.MODE_PRIVATE);
            if (!storeDir.exists()) {
                storeDir.mkdirs();
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or deserialized, or when it holds another type.
     * On success, closing the ObjectInputStream also closes fis.
     */
    public PendingOrder readOrder(File orderFile) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(orderFile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object objdata = ois.readObject();
            ois.close();

            if (objdata instanceof PendingOrder) {
                return (PendingOrder) objdata;
            }
        } catch (Exception e) {
            PayLog.error(TAG, "读取GM序列化的订单对象失败", e);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when offline. Otherwise it runs submitPendingOrders on the calling thread,
     * which blocks for each stored request.
     */
    public void retryPending() {
        if (AppUtils.isNetworkConnected(context)) {
            submitPendingOrders();
        }
    }

    void submitPendingOrders() {
        File[] files = storeDir.listFiles();
        // An empty or unreadable directory returns before any lock file is created.
        if (files == null || files.length == 0) {
            PayLog.info(TAG, "没有需要通知服务器改变状态的GM订单!!!");
            return;
        }

        File fl = new File(storeDir, ".lock");
        fl.deleteOnExit();
        FileOutputStream fos = null;
        FileLock lock = null;
        try {
            fos = new FileOutputStream(fl);
            // tryLock returns null instead of waiting when another process holds the lock, so only
            // one process replays the files at a time.
            lock = fos.getChannel().tryLock();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached when opening the lock file failed; the stream is closed and nothing is
        // sent.
        if (lock == null) {
            PayLog.info(TAG, "目录已经被其它应用加锁");
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }
            // The file list was taken before the lock file was opened, but it may still include a
            // lock file from an earlier run, so that file is skipped by name.
            if (".lock".equals(file.getName())) {
                continue;
            }
            PendingOrder order = readOrder(file);
            if (order == null) {
                PayLog.info(TAG, "读取GM支付过的订单文件出错:" + file.getName());
                // An unreadable file is deleted so that it is not retried on every pass.
                file.delete();
            } else {
                // Example: "POST" or "post" maps to 1 (POST); any other value, including null,
                // maps to 0.
                int method = "post".equalsIgnoreCase(order.getMethod()) ? 1 : 0;
                HttpRequest.Builder builder = new HttpRequest.Builder(order.getUrl()).setRetryPolicy(7000, 2, 1f).setMethod(method);
                // Parameters are added in the map's iteration order; a null or empty map adds
                // none.
                if (order.getParams() != null && order.getParams().size() > 0) {
                    Map<String, String> params = order.getParams();
                    Iterator<String> it = params.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = params.get(key);
                        builder.addParam(key, value);
                    }
                }

                HttpRequest request = builder.build();
                // A null or empty reply parses to status 0, so the file stays for the next retry.
                final String retStr = MMCHttpClient.getInstance(context).syncRequest(request, null);
                BaseData result = PayRequestManager.parseResponse(retStr);
                if (result.isSuccess()) { // 通知服务器成功
                    file.delete();
                }
            }
        }

        // Releasing the lock and closing the stream let another process take the lock.
        if (lock != null) {
            try {
                lock.release();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
