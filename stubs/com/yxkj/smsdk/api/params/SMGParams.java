// Stand-in for the game SDK's init parameters: keeps the application and activity parameters.
package com.yxkj.smsdk.api.params;

public class SMGParams {
    public final CommonAppInitParams appInitParams;
    public final CommonActivityInitParams activityInitParams;

    public SMGParams(CommonAppInitParams appInitParams, CommonActivityInitParams activityInitParams) {
        this.appInitParams = appInitParams;
        this.activityInitParams = activityInitParams;
    }
}
