/*
 * Asks YZXSDK to create an order for the given payment parameters, then shows a dialog with the
 * returned order ID and a button that copies that ID to the clipboard. No charge is made here; the
 * flow ends at the dialog.
 */
package com.lanlevio.platfrom.imlp.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

public class DefaultPay implements YZXPayPlugin {
	@Override
	public void pay(final YZXPayParams data) {
		// The dialog is built inside the order callback, so it appears only after onPayOrder
		// delivers an order, and the ID shown comes from that returned order rather than the input
		// data.
		YZXSDK.getInstance().onPayOrder(data, new YZXPayOrderCallback() {
			public void order(final YZXPayParams order) {
				AlertDialog.Builder builder = new AlertDialog.Builder(YZXSDK.getInstance().getActivity());
				builder.setTitle("提示");
				builder.setMessage("请求订单成功,我方订单号: " + order.onPayOrderID() + "\n支付回调验证（因数据都是模拟的，所以需要调试支付回调，请联系我方的技术，进行手动回调结果，进行测试\n用户在游戏中成功充值后，SDK平台服务器将调用游戏方提供的支付回调地址通知游戏方订单支付状态");
				builder.setCancelable(true);
				builder.setPositiveButton("复制订单号", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The copy and toast are posted to the SDK activity's UI thread, and the
						// dialog is dismissed right after posting.
						YZXSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
							public void run() {
								ClipboardManager cmb = (ClipboardManager) YZXSDK.getInstance().getActivity()
										.getSystemService(Context.CLIPBOARD_SERVICE);
								cmb.setText(order.onPayOrderID());
								Toast.makeText(YZXSDK.getInstance().getActivity(), "订单号已复制", Toast.LENGTH_SHORT).show();
							}
						});
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Reports no optional method as supported, whatever name is passed.
		return false;
	}
	
}
