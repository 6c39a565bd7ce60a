/*
 * Collects a piano-tuning request passed in through Intent extras, shows a summary with the price,
 * and lets the user pay with Alipay or WeChat. Pressing pay sends the request to the server
 * through requestTunning, which stores the returned order in payOrder and hands its data to the
 * chosen payment SDK. The Alipay result comes back through alipayHandler, and the WeChat result
 * through the broadcast receiver registered in onResume. On success, both paths show
 * progressDialog and call verifyPayment. verifyPayment asks the server for the order status and
 * uses pollHandler to re-check up to three more times, 3 seconds apart, before giving up.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.pay.AliPayResult;
import com.nortevik.TianTian.R;
import com.nortevik.TianTian.wxapi.PaySignUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TunningServicePayActivity extends androidx.appcompat.app.AppCompatActivity {
	
	ApiService tunningService;
	TunningPayOrder payOrder;
	Button payButton;
	TextView priceText;
	TextView infoText;
	Dialog progressDialog;
	/**
	 * Counts the delayed re-checks pollHandler has scheduled. It is compared against 3 and only
	 * ever incremented, so it caps the number of retries over the life of the activity.
	 */
	int pollCount = 0;
	
	boolean fromProductPage = false;
	String username;

	RadioButton wechatRadio;
	RadioButton alipayRadio;
	RadioButton otherRadio;

	/**
	 * Message 0 means the order is not paid yet. While fewer than three retries have run, another
	 * verifyPayment is scheduled. Any other message, or a fourth 0, dismisses the progress dialog
	 * and reports that payment is not completed.
	 */
	public Handler pollHandler = new Handler() {
		public void handleMessage(Message msg) {

			SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

			// Example: the initial check answers "issued" with pollCount 0, so a retry is
			// scheduled and pollCount becomes 1. After the third retry also answers "issued",
			// pollCount is 3 and this branch is skipped.
			if (msg.what == 0 && pollCount < 3) {
				pollHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The count is raised when the delayed check actually runs, not when it is
						// scheduled.
						pollCount++;
						verifyPayment();
					}
				}, 3000);
			} else {
				progressDialog.dismiss();
				Toast.makeText(TunningServicePayActivity.this, getString(R.string.payment_not_completed),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Receives the Alipay SDK result map that AlipayTask posts from its background thread with
	 * what = 1. The dialog and toasts therefore run on this handler's thread instead of the worker
	 * thread.
	 */
	private Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
				String resultInfo = result.getMemo();
				String resultStatus = result.getResultStatus();
				// resultStatus "9000" means the payment succeeded
				if (TextUtils.equals(resultStatus, "9000")) {
					// Keeps the user from dismissing the dialog by tapping outside it while the
					// server confirms the order.
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// The SDK status alone does not finish the flow; the confirm screen opens only
					// after the server reports the order as paid.
					verifyPayment();
					Toast.makeText(TunningServicePayActivity.this, getString(R.string.confirm), Toast.LENGTH_SHORT)
							.show();

				} else {
					Toast.makeText(TunningServicePayActivity.this, getString(R.string.fail), Toast.LENGTH_SHORT)
							.show();
					Log.d("alipayerror", "resultStatus:" + resultStatus + "\nresultMessage:" + resultInfo);
				}
				break;
			}
			}
		}
	};

	/**
	 * Queries the server for the status of payOrder's order id, so a successful requestTunning
	 * must have set payOrder first. A network failure, an HTTP error or the status "issued" each
	 * send message 0 to pollHandler. "paid" or "payed" opens the confirmation screen. Any other
	 * status neither retries nor dismisses the dialog.
	 */
	public void verifyPayment() {

		tunningService.verifyPayment(payOrder.getOrderId()).enqueue(new retrofit2.Callback<PaymentOrder>() {
			@Override
			public void onFailure(retrofit2.Call<PaymentOrder> call, Throwable t) {
				// A failed call is treated like an unpaid order, so it uses up one of the limited
				// retries.
				pollHandler.sendEmptyMessage(0);
				Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
				Log.d("payVerify fail", String.valueOf(t.getMessage()));
			}

			@Override
			public void onResponse(retrofit2.Call<PaymentOrder> call, retrofit2.Response<PaymentOrder> response) {
				Log.d("payVerify", "" + response.code());
				if (response.isSuccessful()) {
					// Both spellings of the paid status are accepted as success.
					if (response.body().getStatus().equals("paid") || response.body().getStatus().equals("payed")) {
						Toast.makeText(getApplicationContext(), getString(R.string.payment_is_done), Toast.LENGTH_SHORT)
								.show();
						Log.d("payVerify", "pay성공");

						progressDialog.dismiss();

						// The confirm screen receives the server's time, price and payment type,
						// plus the username read from this screen's Intent.
						Intent intent = new Intent(TunningServicePayActivity.this, TunningServicePayConfirmActivity.class);
						intent.putExtra("time", response.body().getTime());
						intent.putExtra("price", response.body().getPrice());
						intent.putExtra("username", username);
						intent.putExtra("paymentType", response.body().getPaymentType());
						startActivity(intent);
						// Finishing removes the pay screen, so going back from the confirm screen
						// does not return here.
						finish();
					} else if (response.body().getStatus().equals("issued")) {
						pollHandler.sendEmptyMessage(0);
					}
				} else {
					// For a non-2xx response, the raw error body is shown and logged, and the
					// order is still polled again afterwards.
					try {
						String error = response.errorBody().string();
						Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
						Log.d("payVerify error", error);
					} catch (IOException e) {
						e.printStackTrace();
					}
					pollHandler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * The map is used only to compute a local signature that is logged next to the server's sign.
	 * The PayReq actually sent carries the server-supplied fields, including its sign and
	 * packageValue. The payment outcome arrives later as the "WXPayEntryActivity" broadcast.
	 */
	public void startWeChatPay(TunningPayOrder payOrder) {
		Map<String, String> map = new HashMap<>();

		map.put("appid", payOrder.data.getAppId());
		map.put("partnerid", payOrder.data.getPartnerId());
		map.put("prepayid", payOrder.data.getPrepayId());
		map.put("package", "Sign=WXPay");
		map.put("noncestr", payOrder.data.getNonceStr());
		map.put("timestamp", payOrder.data.getTimeStamp());

		Log.d("sign", PaySignUtil.createSign(map) + ", pay_req Sign:" + payOrder.data.getSign());
		Log.d("buy data", "" + payOrder.data.toString());

		// 将该app注册到微信
		com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID"); /* 키입력 */

		// Without the WeChat app installed, only a toast is shown; no request is sent and no
		// verification starts.
		if (api.isWXAppInstalled()) {
			com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
			request.appId = payOrder.data.getAppId();
			request.nonceStr = payOrder.data.getNonceStr();
			request.packageValue = payOrder.data.getPackageValue();
			request.partnerId = payOrder.data.getPartnerId();
			request.prepayId = payOrder.data.getPrepayId();
			request.timeStamp = payOrder.data.getTimeStamp();
			request.sign = payOrder.data.getSign();
			Log.d("request", "" + request.appId);
			api.sendReq(request);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.wechat_not_installed), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Runs the blocking Alipay SDK call off the main thread and forwards the result map to
	 * alipayHandler as message 1.
	 */
	private class AlipayTask implements Runnable {

		private String orderInfo;

		AlipayTask(String info) {
			this.orderInfo = info;
		}

		@Override
		public void run() {
			com.alipay.sdk.app.b_2 alipay = new com.alipay.sdk.app.b_2(TunningServicePayActivity.this);
			Map<String, String> result = alipay.b(orderInfo, true);
			Log.i("alipay", result.toString());

			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			alipayHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends the request fields and payType to the server. On success, it stores the returned order
	 * in payOrder, the field verifyPayment reads. It then starts Alipay for payType 0 or WeChat
	 * for payType 1; other values start no SDK call. pianotype and payType are final because the
	 * callback reads them.
	 */
	public void requestTunning(String address1, String address2, String address3, String address4, String pianobrand,
			final String pianotype, String pianoModel, long timedate, final int payType) {
		tunningService.requestTunning(address1, address2, address3, address4, pianobrand, pianotype, pianoModel,
				timedate, payType).enqueue(new retrofit2.Callback<TunningPayOrder>() {
					@Override
					public void onFailure(retrofit2.Call<TunningPayOrder> call, Throwable t) {
						// String.valueOf turns a null message into the text "null", so the
						// contains check cannot throw.
						String errorMsg = String.valueOf(t.getMessage());
						// A host-resolution failure is shown as the localized no-network message;
						// other errors are shown as their raw text.
						if (errorMsg.contains("Unable to resolve host")) {
							Toast.makeText(TunningServicePayActivity.this, getString(R.string.network_not_connected),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(TunningServicePayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onResponse(retrofit2.Call<TunningPayOrder> call, retrofit2.Response<TunningPayOrder> response) {
						Log.d("tunningCode", "" + response.code());
						if (response.isSuccessful()) {
							Log.d("tunning piano", pianotype);

							// payOrder is replaced on every successful request, so a later
							// verification checks the most recent order.
							payOrder = response.body();
							String orderinfo = payOrder.data.getOrderInfo();
							if (payType == 0) {
								Runnable payRunnable = new AlipayTask(orderinfo);
								Thread payThread = new Thread(payRunnable);
								payThread.start();
							} else if (payType == 1) {
								startWeChatPay(payOrder);
							}
						} else {
							try {
								Toast.makeText(TunningServicePayActivity.this, "", Toast.LENGTH_SHORT).show();
								Log.d("tunning error", response.errorBody().string());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Sets up the action bar, views and progress dialog, builds the API service, reads the request
	 * details from the Intent, and wires the pay button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tunning_service_pay);
		
		// 16: show the custom title view
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(R.layout.title_center);
		getSupportActionBar().setTitle(R.string.request_tuning_service);

		TextView myTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
		myTextView.setText(R.string.request_tuning_service);

		int ActionBarColor = Color.parseColor("#6ed2e1");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ActionBarColor));
		

		infoText = (TextView) findViewById(R.id.exerciseinfo);
		payButton = (Button) findViewById(R.id.button23);
		priceText = (TextView) findViewById(R.id.textView20);

		// This single dialog is shown by both payment paths and dismissed either by verifyPayment
		// on success or by pollHandler when retries run out.
		progressDialog = new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.empty_dialog);
		TextView text = (TextView) progressDialog.findViewById(R.id.textView57);
		text.setText(this.getString(R.string.payment_on_progress));

		wechatRadio = (RadioButton) findViewById(R.id.radioButton);
		alipayRadio = (RadioButton) findViewById(R.id.radioButton2);
		otherRadio = (RadioButton) findViewById(R.id.radioButton3);
		// With the third option hidden, only WeChat and Alipay can be chosen on screen.
		otherRadio.setVisibility(View.GONE);


		ApiServiceFactory serviceFactory = new ApiServiceFactory(this);
		serviceFactory.init();
		// The service is taken from the factory only after init() has run on it.
		tunningService = serviceFactory.getApiService();

		Intent intent = getIntent();
		fromProductPage = intent.getBooleanExtra("productpage", false);
		final String address1 = intent.getStringExtra("address1");
		final String address2 = intent.getStringExtra("address2");
		final String address3 = intent.getStringExtra("address3");
		// A null third address line becomes empty only in the summary text; requestTunning still
		// receives the original address3, which may be null.
		String tempAddr3 = address3;
		if (tempAddr3 == null) {
			tempAddr3 = "";
		}
		final String address4 = intent.getStringExtra("address4");
		final String pianobrand = intent.getStringExtra("pianobrand");
		final String pianokind = intent.getStringExtra("pianokind");
		final String pianotype = intent.getStringExtra("pianotype");
		final String pianoModel = intent.getStringExtra("pianoModel");
		username = intent.getStringExtra("username");
		String price = intent.getStringExtra("price");
		priceText.setText(price);
		// A missing "timedate" extra gives 0, which the summary formats as the epoch in the
		// device's time zone.
		final long timedate = intent.getLongExtra("timedate", 0);


		SimpleDateFormat timeformatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");


		Calendar calendar = Calendar.getInstance();

		// The request time shown is the moment this screen was created, not the time the request
		// is sent.
		infoText.setText(getString(R.string.request_datetime) + ":"
				+ timeformatter.format(calendar.getTimeInMillis()) + "\n" + getString(R.string.requester_id) + ":"
				+ username + "\n" + getString(R.string.desired_date) + ":" + timeformatter.format(timedate) + "\n"
				+ getString(R.string.address) + ":" + address1 + " " + address2 + " " + tempAddr3 + " " + address4
				+ "\n" + getString(R.string.piano_info) + ":" + pianobrand + " " + pianokind + " " + pianoModel);

		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// WeChat maps to 1, Alipay to 0, the hidden option to 2, and no selection to -1.
				// With nothing checked, a toast is shown and no request is made.
				int payType = -1;
				if (wechatRadio.isChecked())
					payType = 1;
				else if (alipayRadio.isChecked())
					payType = 0;
				else if (otherRadio.isChecked()) {
					payType = 2;
				} else {
					Toast.makeText(TunningServicePayActivity.this, "Not selected", Toast.LENGTH_SHORT).show();
				}

				if (payType != -1) {
					requestTunning(address1, address2, address3, address4, pianobrand, pianotype, pianoModel,
							timedate, payType);
				} else {
					Toast.makeText(TunningServicePayActivity.this, "Not selected..", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Created lazily in onResume and kept for the activity's lifetime.
	 */
	private BroadcastReceiver payResultReceiver;

	@Override
	protected void onResume() {
		super.onResume();

		// The null check registers the receiver only on the first resume, so later resumes do not
		// add duplicate receivers.
		if (payResultReceiver == null) {
			payResultReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("WXPayEntryActivity")) {
						Log.d("pay", "onResume!!");
						// errCode 0 starts server verification with the progress dialog; -2 is
						// reported as cancelled; any other code is reported as a payment error.
						if (intent.getExtras().getInt("errCode") == 0) {
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
							verifyPayment();

						} else if ((intent.getExtras().getInt("errCode") == -2)) {
							Toast.makeText(getApplicationContext(), getString(R.string.payment_cancelled),
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.payment_error_occured),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			};
			registerReceiver(payResultReceiver, new IntentFilter("WXPayEntryActivity"));
		}
		Log.d("pay", "onResume");

	}

}
