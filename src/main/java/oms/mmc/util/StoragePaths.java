/*
 * Fixes the app's storage paths under an Immortal folder at the external storage root; interface
 * fields are static final and computed once, at interface initialization.
 */
package oms.mmc.util;

import android.os.Environment;

import java.io.File;

/**
 * 当前的存储路径管理类
 */

public interface StoragePaths {
    String rootDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Immortal";
    String shareDir = rootDir + File.separator + "share";
    String logDir = rootDir + File.separator + ".log";

    String deviceIdFile = rootDir + File.separator + "MmcDeviceId";

}
