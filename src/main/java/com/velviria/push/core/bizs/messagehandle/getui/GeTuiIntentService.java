package com.velviria.push.core.bizs.messagehandle.getui;

import com.igexin.sdk.GTIntentService;

/**
 * 个推服务，使用基类的默认处理。
 */
public class GeTuiIntentService extends GTIntentService {
}
