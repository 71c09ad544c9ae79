/*
 * Receives the outcome of the agent registration started in PushManagerImpl.init. When debug
 * logging is on, it logs either the two failure strings or the new device token. In both cases it
 * does nothing more.
 */
package com.velviria.push.core.bizs.control;

import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {

    final PushManagerImpl manager;

    RegisterCallback(PushManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String info, String info2) {
        if (com.velviria.core.log.Logger.debug) {
            com.velviria.core.log.Logger.log("push", "register error 信息:" + info + "\n 信息2:" + info2);
        }
    }

    @Override
    public void onSuccess(String token) {
        if (com.velviria.core.log.Logger.debug) {
            com.velviria.core.log.Logger.log("push", "device token：" + token);
        }

    }
}
