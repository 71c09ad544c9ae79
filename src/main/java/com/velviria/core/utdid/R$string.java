/*
 * Holds one generated integer resource identifier for the app name string.
 */
package com.velviria.core.utdid;

public final class R$string {

    public static final int app_name = 2131034126;
}
