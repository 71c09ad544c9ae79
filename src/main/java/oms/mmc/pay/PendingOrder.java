/*
 * Serializable record of a URL, an HTTP method and parameters. It has no setters, so here its
 * values come from files deserialized by PendingOrderStore.
 */
package oms.mmc.pay;

import java.io.Serializable;
import java.util.Map;

/**
 * 待处理订单对象
 */
public class PendingOrder implements Serializable {
    private String url;
    private String method;
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
