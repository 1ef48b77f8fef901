/*
 * Connects the platform SDK to a channel SDK through one lazily created shared instance that holds
 * the channel API object. Setup runs in a fixed order: init registers this object as the platform
 * init callback, and initSuc then obtains the API asynchronously, creates it, attaches the inner
 * event observer and starts channel initialisation with the app metadata. Login, role data upload,
 * payment and exit each pass a stored observer to the API. Each observer turns channel result
 * codes into platform onResult codes or into login, logout and exit calls. A login verified by the
 * platform server is stored as a token, and payment later reads the user ID from it.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.google.gson.JsonObject;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK接入：初始化、登录、上报、支付、退出
 */

public class SDKUtils implements YZXSDKInitCallback {

    /**
     * Set by getInstance; every caller shares this object and the API it holds.
     */
    public static SDKUtils instance;

    /**
     * Null until the factory callback in initSuc runs. Login, logout, switchAccount, exit, the
     * upload in submit, the order callback in pay and the login observer all use it, so all of
     * them need that callback to have happened first.
     */
    private IGPApi mIGPApi;

    /**
     * Looked up again on each call, so callbacks that arrive later use whatever activity the
     * platform holds at that moment.
     */
    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * The first check skips the lock once an instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an object.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }


    public void init() {
        // Registers this object so its initSuc override can be invoked through the platform's init
        // callback; no shown code calls initSuc directly.
        YZXSDK.setinitCallback(this);
        // Every lifecycle hook of this proxy is empty, so the channel API gets no start, pause,
        // resume, stop or destroy events from here; onCreate is only passed in initSuc.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }
        });
    }

    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
            // Code 0 reports platform result 1, and codes 1, 2 and 3 all report result 2. Any
            // other code is ignored.
            switch (gpsdkInitResult.mInitErrCode) {
                case 0: {
                    Log.e("yzx", "guopangame init success");
                    YZXSDK.getInstance().onResult(1);
                    break;
                }
                case 1: {
                    YZXSDK.getInstance().onResult(2);
                    break;
                }
                case 2: {
                    YZXSDK.getInstance().onResult(2);
                    break;
                }
                case 3: {
                    YZXSDK.getInstance().onResult(2);
                    break;
                }
            }
        }
    };

    public void login() {
        // The outcome arrives later in mUserObsv, not as a return value.
        mIGPApi.login(getActivity(), mUserObsv);
    }

    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult gpExitResult) {
            // Only result code 1 triggers the platform exit; every other code is ignored.
            switch (gpExitResult.mResultCode) {
                case 1: {
                    YZXSDK.getInstance().toExit();
                    break;
                }
            }
        }
    };

    public void logout() {
        // The channel SDK is logged out first and the platform is told straight after, without
        // waiting for any channel callback.
        mIGPApi.logout();
        YZXSDK.getInstance().onLogout();
    }

    public void switchAccount() {
        // Makes the same two calls as logout; the next login has to be started separately.
        mIGPApi.logout();
        YZXSDK.getInstance().onLogout();
    }

    public void exit() {
        // The channel's decision comes back through mExitObsv.
        mIGPApi.exit(mExitObsv);
    }


    public void submit(YZXAnalyticsParams yzxAnalyticsParams) {

        // The platform gets every report, including type "1", before the type is checked; only the
        // channel upload below depends on the type.
        YZXSDK.getInstance().submitInfo(yzxAnalyticsParams);

        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();

        // Type "2" becomes 102, "3" becomes 100, "4" becomes 101 and "5" becomes 103. Type "1"
        // returns with no channel upload, and any other string keeps the default of 100. For
        // example, "4" gives mType 101.
        int type = 100;
        if (yzxAnalyticsParams.getType().equalsIgnoreCase("2")) {
            type = 102;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("1")) {
            return;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("3")) {
            type = 100;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("4")) {
            type = 101;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("5")) {
            type = 103;
        }

        gpsdkPlayerInfo.mType = type;
        gpsdkPlayerInfo.mGameLevel = yzxAnalyticsParams.getRolelevel();
        gpsdkPlayerInfo.mPlayerId = yzxAnalyticsParams.getRoleid();
        gpsdkPlayerInfo.mPlayerNickName = yzxAnalyticsParams.getRolename();
        gpsdkPlayerInfo.mServerId = yzxAnalyticsParams.getServerid();
        gpsdkPlayerInfo.mServerName = yzxAnalyticsParams.getServername();
        // Balance is always sent as zero rather than read from the params.
        gpsdkPlayerInfo.mBalance = 0.0f;
        gpsdkPlayerInfo.mGameVipLevel = yzxAnalyticsParams.getVip();
        gpsdkPlayerInfo.mPartyName = yzxAnalyticsParams.getPartyName();
        // An empty or null combat value is sent as "0", so the field is always present. A value of
        // 1500 yields {"fighting_power":"1500"}, written as a string because addProperty receives
        // a String.
        String value = TextUtils.isEmpty(yzxAnalyticsParams.getRoleCombatVal()) ? "0" : yzxAnalyticsParams.getRoleCombatVal();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fighting_power", value);
        String ext = jsonObject.toString();
        Log.d("yzx", "guopangame submit power " + value + " ext: " + ext);

        gpsdkPlayerInfo.mExt = ext;

        // The outcome goes to mGPUploadPlayerInfoObsv.
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);

    }

    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

            // Result code 0 reports platform result 37; any other code reports 38.
            if (gpUploadPlayerInfoResult.mResultCode == 0) {
                YZXSDK.getInstance().onResult(37);
                Log.e("yzx", "guopangame submit success");
            } else {
                YZXSDK.getInstance().onResult(38);
                Log.e("yzx", "guopangame submit failed");
            }

        }
    };

    public void pay(final YZXPayParams payParams) {

        // Only the channel user ID goes to the platform order call. It comes from the token this
        // class stores with setNTToken after a verified login, so payment relies on login having
        // finished.
        Map<String, Object> params = new WeakHashMap<>();
        params.put("cuserid", YZXSDK.getInstance().getNTToken().getSdkUserID());
        // The channel purchase starts only inside this callback, once the platform has produced an
        // order; the callback's params supply the order ID.
        YZXSDK.getInstance().onPayOrder(payParams, params, new YZXPayOrderCallback() {
            @Override
            public void order(final YZXPayParams payParams) {


                GPSDKGamePayment payParam = new GPSDKGamePayment();

                payParam.mItemName = payParams.getProductName();
                // The platform order ID fills the description, the serial number, the item ID and
                // the reserved field alike.
                payParam.mPaymentDes = payParams.onPayOrderID();
                // The price is divided by 100 as a float, so 600 becomes 6.0 and 99 becomes 0.99.
                payParam.mItemPrice = payParams.getPrice() / 100f;
                // Each purchase is one item, so the whole price sits on a single unit.
                payParam.mItemCount = 1;
                payParam.mCurrentActivity = getActivity();

                payParam.mSerialNumber = payParams.onPayOrderID();


                String id = payParams.onPayOrderID() + "";
                // Falls back to the current epoch milliseconds as text only when the order ID
                // string is empty.
                payParam.mItemId = TextUtils.isEmpty(id) ? System.currentTimeMillis() + "" : id;
                payParam.mReserved = payParams.onPayOrderID();

                payParam.mPlayerId = payParams.getRoleId();
                payParam.mPlayerNickName = payParams.getRoleName();
                payParam.mServerId = payParams.getServerId();
                payParam.mServerName = payParams.getServerName();
                payParam.mRate = 10;

                // The outcome is delivered to mPayObsv.
                mIGPApi.buy(payParam, mPayObsv);
            }
        });
    }

    /**
     * A logout and an account switch started inside the channel SDK both end in the platform
     * onLogout, the same call that logout and switchAccount make.
     */
    private IGPSDKInnerEventObserver mSDKInnerEventObserver = new IGPSDKInnerEventObserver() {
        @Override
        public void onSdkLogout() {
            Log.e("yzx", "guopangame logout");
            YZXSDK.getInstance().onLogout();
        }

        @Override
        public void onSdkSwitchAccount() {
            YZXSDK.getInstance().onLogout();
            Log.e("yzx", "guopangame SwitchAccount");
        }
    };


    private IGPPayObsv mPayObsv = new IGPPayObsv() {

        @Override
        public void onPayFinish(GPPayResult gpPayResult) {
            // A null result is dropped without telling the platform anything.
            if (gpPayResult == null) {
                return;
            }

            showPayResult(gpPayResult);
        }
    };

    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // Only code 0 starts server verification. Code 1 reports result 5, and any other code
            // reports nothing.
            switch (gpUserResult.mErrCode) {
                case 0: {
                    Log.e("yzx", "guopangame login success");
                    // These channel login values are sent to the platform server for verification
                    // under the keys shown.
                    Map<String, Object> map = new HashMap<>();
                    map.put("cuid", mIGPApi.getLoginUin());//平台用户id
                    map.put("ctoken", mIGPApi.getLoginToken());//平台token
                    map.put("accountName", mIGPApi.getAccountName());
                    map.put("channelName", mIGPApi.getChannelName());
                    map.put("version", mIGPApi.getVersion());

                    NTToken nt = new NTToken();
                    nt.setSdkUserID(mIGPApi.getLoginUin());
                    nt.setSdkUsername(mIGPApi.getAccountName());
                    nt.setExtension(GsonUtil.GsonString(map));

                    // Verification runs asynchronously. Login only completes in onSuccess, and
                    // only when the server's data marks the user as legal.
                    YZXSDK.getInstance().getChannelUserInfo(map, new JosnCallback<AuModul>() {

                        @Override
                        public void onSuccess(AuModul channelUserInfo) {

                            // The server data is URL-decoded before it is parsed as JSON, and
                            // paydelay is carried onto the new token.
                            String data = URLDecoder.decode(channelUserInfo.getData().getData());
                            int paydelay = channelUserInfo.getData().getPaydelay();

                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // A missing islegal field counts as false, so that login is
                                // rejected with result 5.
                                boolean result = jsonObject.optBoolean("islegal", false);
                                if (result) {
                                    NTToken nt = new NTToken();
                                    nt.setPayDelay(paydelay);
                                    nt.setSdkUserID(mIGPApi.getLoginUin());
                                    nt.setExtension(data);
                                    // The platform is told about the login before the token is
                                    // stored, and pay later reads cuserid from this token. The
                                    // token's extension is the decoded server JSON, not the
                                    // channel map.
                                    YZXSDK.getInstance().onLoginResult(nt);
                                    YZXSDK.getInstance().setNTToken(nt);
                                } else {
                                    YZXSDK.getInstance().onResult(5);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unparsable data is treated the same as a user who is not legal.
                                YZXSDK.getInstance().onResult(5);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A failed verification request also ends the login with result 5.
                            YZXSDK.getInstance().onResult(5);
                        }
                    });
                    break;
                }
                case 1: {
                    Log.e("yzx", "guopangame login failed");
                    YZXSDK.getInstance().onResult(5);
                    break;
                }
            }
        }
    };

    @Override
    public void initSuc() {
        //初始化SDK
        GPApiFactory.getGPApiForMarshmellow(getActivity(), new Callback() {
            @Override
            public void onCallBack(IGPApi iGpApi) {
                // mIGPApi is assigned only here, inside the asynchronous factory callback, so
                // calls that use it before this point have no API object.
                mIGPApi = iGpApi;
                mIGPApi.onCreate(getActivity());
                // The observer is attached before initSdk, so logouts and account switches started
                // by the channel SDK are caught from the start.
                mIGPApi.setSDKInnerEventObserver(mSDKInnerEventObserver);

                // The app ID and key come from the app metadata, and initSdk reports its result
                // through mInitObsv.
                String appId = YZXSDK.getInstance().getMetaData("APP_ID");
                String appKey = YZXSDK.getInstance().getMetaData("APP_KEY");

                mIGPApi.initSdk(getActivity(), appId, appKey, mInitObsv);
            }
        });
    }

    //将渠道支付结果码转换为平台回调结果
    private void showPayResult(final GPPayResult aPayResult) {
        // Code 0 reports 10 and code 4 reports 33, while codes 3, 6 and 7 report nothing. Every
        // other code, including unlisted ones through default, reports 11; for example, code 8
        // gives 11.
        switch (aPayResult.mErrCode) {
            case -2: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case -1: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 0: {
                YZXSDK.getInstance().onResult(10);
                break;
            }
            case 1: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 2: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 3:
            case 6:
            case 7: {
                break;
            }
            case 4: {
                YZXSDK.getInstance().onResult(33);
                break;
            }
            case 5: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 8: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 9: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            case 1000: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
            default: {
                YZXSDK.getInstance().onResult(11);
                break;
            }
        }
    }
}
