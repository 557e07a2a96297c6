// Stand-in for the game SDK's WeChat sign-in callback.
package com.yxkj.smsdk.api.callback;

import java.util.Map;

public interface LoginCallback {
    void LoginSuccess(Map<String, String> paramsMap);

    void loginError(String message);

    void loginCancel();
}
