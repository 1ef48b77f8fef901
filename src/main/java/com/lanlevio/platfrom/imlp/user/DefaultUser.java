/*
 * Handles the user account calls from the YZXSDK singleton and reports outcomes back through it,
 * either as numeric onResult codes or as an NTToken passed to onLoginResult. Login shows
 * MfLoginDialog, and on success it builds a token holding the user ID, the dialog status and a
 * JSON extension string. Several other calls only show a toast through tip. checkOrShowGMStore
 * reads a type from JSON and, for the icon query, posts a fixed JSON result five seconds later.
 */
package com.lanlevio.platfrom.imlp.user;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultUser extends YZXUserPlugin{
	@Override
	public void changeLanguage(String countryCode) {}

	@Override
	public void init() {
		super.init();
		// Reports result code 1 as soon as the superclass init returns, with no further checks.
		YZXSDK.getInstance().onResult(1);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Claims support for every method name.
		return true;
	}

	@Override
	public void login() {
		MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
			@Override
			public void login(int status, String userID) {
				// Status MfLoginDialog.CANCEL ends login with result 5. Any other status is stored as the token's
				// anti-addiction status.
				if(status == MfLoginDialog.CANCEL){
					YZXSDK.getInstance().onResult(5, "登录取消或失败");
				}else{
					NTToken ntToken = new NTToken();
					ntToken.setSdkUserID(userID);
					ntToken.setAntiAddictionStatus(status);
					JSONObject extensionJson = new JSONObject();
					try {
						// The flag is true only when the metadata value is exactly "true"; missing
						// metadata gives false, because "true".equals(null) is false.
						extensionJson.put("isToggleServer","true".equals(YZXSDK.getInstance().getMetaData("isToggleServer")));
						extensionJson.put("yzx_game_id","YOUR_GAME_ID");
						extensionJson.put("yzx_channel_id","YOUR_CHANNEL_ID");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If a put throws, the error is only printed and the token still gets whatever
					// keys were added before the failure.
					ntToken.setExtension(extensionJson.toString());
					YZXSDK.getInstance().onLoginResult(ntToken);
				}
			}
		});
	}

	@Override
	public void loginCustom(String customData) {
	}

	@Override
	public void switchLogin() {
		NTToken ntToken = new NTToken();
		// Skips the dialog and reports a token with a fixed user ID and no status or extension
		// set.
		ntToken.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(ntToken);
	}

	@Override
	public void logout() {
		// The SDK is told of the logout before the toast appears.
		YZXSDK.getInstance().onLogout();
		tip("调用[登出接口]接口成功");
	}

	@Override
	public boolean showAccountCenter() {
		tip("调用[个人中心]接口成功");
		return true;
	}

	@Override
	public void submitExtraData(YZXAnalyticsParams extraData) {
		// A null or empty openid shows a toast and returns, so nothing is submitted.
		if(TextUtils.isEmpty(extraData.getOpenid())){
			Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
			return ;
		}
		YZXSDK.getInstance().submitInfo(extraData);
	}

	@Override
	public void exit() {
		// Only a confirmed exit reports code 40; a cancel reports nothing.
		YZXSDK.getInstance().toExitWithUI(new YZXSDKExitGameCallback() {
			
			@Override
			public void exitSuc() {
				//游戏退出
				YZXSDK.getInstance().onResult(40);
			}
			
			@Override
			public void exitCancel() {
			}
		});
	}
	
	@Override
	public void realNameRegister() {
		tip("游戏中暂时不需要调用该接口");
	}
	
	@Override
	public void queryAntiAddiction() {
		tip("游戏中暂时不需要调用该接口");
	}
	private void tip(String msg){
		Toast.makeText(YZXSDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
	}
	@Override
	public void postGiftCode(String postData) {
		tip("调用[上传礼包兑换码]接口成功");
	}

	@Override
	public void queryProducts() {
		tip("调用[商品查询]接口成功");
	}

	@Override
	public void checkOrShowGMStore(String typeData) {
		try {
			JSONObject json = new JSONObject(typeData);
			// A missing "type" defaults to the icon query. Values other than the two handled are
			// ignored, and invalid JSON is caught below without any result.
			String type = json.optString("type", "IsShowGMIcon");
			if(type.equals("IsShowGMIcon")){
				tip("调用[是否显示商城]接口成功,默认为显示,5秒后返回结果");
				// new Handler() binds to the calling thread's Looper, so this path needs a thread
				// that has one.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						JSONObject dataJsonObject = new JSONObject();
						try {
							dataJsonObject.put("isOpen", true);
							dataJsonObject.put("showNotification", false);
							dataJsonObject.put("type", "isShowGMIcon");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sends code 47 with
						// {"isOpen":true,"showNotification":false,"type":"isShowGMIcon"}.
						YZXSDK.getInstance().onResult(47,dataJsonObject.toString());
					}
				}, 5000L);
			}else if(type.equals("GMStore")){
				tip("调用[显示商城]接口成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
