// Stand-in for the game SDK's activity init parameters.
package com.yxkj.smsdk.api.params;

public class CommonActivityInitParams {
}
