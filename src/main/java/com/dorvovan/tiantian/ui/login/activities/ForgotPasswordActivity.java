/*
 * Runs a password reset screen where a phone number entered in etId enables the SMS button. That
 * button requests a token, and a successful reply stores secret and sslIdx and starts a 120-second
 * countdown on the button. The submit button tv_d then sends the number, both password fields and
 * the stored token values as a reset request, and finishes the activity on success. Replies from
 * both requests arrive through mWorkResultListener, which is registered only between onStart and
 * onStop.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestToken;
import com.dorvovan.tiantian.framework.works.user.WorkGetForgetPw;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

public class ForgotPasswordActivity extends BaseActivity
{
	private TextView tvSMS;
	private EditText etId, etPw;
	private TextView tvError, tv_d;
	
	/**
	 * Passed to WorkerHttp along with the result listener in onStart.
	 */
	private Handler handler = new Handler();
	/**
	 * Stays null until a token request succeeds, and the reset request sends whatever value these
	 * fields hold at click time.
	 */
	private String secret;
	private String sslIdx;

	// Counts down the SMS button once a second; msg.what holds the remaining seconds
	public Handler smsTimeHandler = new Handler()
	{
		// For msg.what from 119 down to 0 it shows the value and queues what - 1 one second later;
		// the message with -1 re-enables the button and restores its label, background and color,
		// so a full countdown takes about 120 seconds.
		public void handleMessage(Message msg)
		{
			if(msg.what < 0)
			{
				tvSMS.setEnabled(true);
				tvSMS.setText(getString(R.string.login_signup_tab2_sms));
				tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
				tvSMS.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				tvSMS.setEnabled(false);
				tvSMS.setText(String.format(getString(R.string.time_sms_second), msg.what));

				smsTimeHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
			}
		}
	};


	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			if(work instanceof WorkGetRequestToken)
			{
				// Work from other screens can reach this listener too, so only finished work of
				// the two known types is handled.
				if(state != State.Stop)
					return;
				
				WorkGetRequestToken _work = (WorkGetRequestToken)work;
				// A reply with a code other than 200 is dropped with no message, and only a 200
				// reply that is not successful shows its error text.
				if(_work.getResponse().getCode() != 200)
					return;
				
				if(_work.getResponse().isSuccess())
				{
					try{
						// Clears any earlier countdown so two message chains never decrement the
						// button at once.
						smsTimeHandler.removeCallbacksAndMessages(null);
					}catch(Exception e){
						
					}
					tvSMS.setText(String.format(getString(R.string.time_sms_second), 120));
					tvSMS.setTextColor(getResources().getColor(R.color.bottombar_nor));
					// The 120 is shown right away, so the first queued message starts at 119.
					smsTimeHandler.sendEmptyMessageDelayed(119, 1000);
					
					tv_d.setEnabled(true);
					
					// Keeps the token values for the later WorkGetForgetPw request sent by tv_d.
					secret = _work.getResponse().getData().getSecret();
					sslIdx = _work.getResponse().getData().getSslIdx();
					tvSMS.setBackgroundResource(R.drawable.border_login_sms_btn);
				}
				else
				{
					ToastMgr.getInstance(ForgotPasswordActivity.this).toast(_work.getResponse().getMessage());
					tvError.setText(_work.getResponse().getMessage());
				}
			}

			else if(work instanceof WorkGetForgetPw)
			{
				// Success shows a toast and closes the screen, and failure shows the server
				// message both as a toast and in tvError.
				if(state != State.Stop)
					return;

				ToastMgr toast = ToastMgr.getInstance(ForgotPasswordActivity.this);

				WorkGetForgetPw _work = (WorkGetForgetPw)work;
				if(_work.getResponse().getCode() != 200)
					return;
				
				if(_work.getResponse().isSuccess())
				{
					toast.toast("修改密码成功");
					finish();
				}
				else
				{
					toast.toast(_work.getResponse().getMessage());
					tvError.setText(_work.getResponse().getMessage());
				}
			}
		}
	};
	
	private void init()
	{
		tvSMS = (TextView)findViewById(R.id.tvSMS);
		etId = (EditText)findViewById(R.id.etId);
		etPw = (EditText)findViewById(R.id.etPw);
		tvError = (TextView)findViewById(R.id.tvError);
		tv_d = (TextView)findViewById(R.id.tv_d);
		// Second password field, whose text is sent as the last argument of the reset request.
		final EditText et_pw = (EditText)findViewById(R.id.etPw1);

		tv_d.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Takes the field texts at the moment of the click, along with the token values
				// from the latest successful SMS request.
				new WorkGetForgetPw(etId.getText().toString(), etPw.getText().toString(), secret, sslIdx, et_pw.getText().toString()).start();
			}
		});

		etId.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (etId.getText().length() != 0 && etPw.getText().length() != 0)
					tv_d.setEnabled(true);
				else
					tv_d.setEnabled(false);
				
				// The SMS button is enabled only for a non-empty value that fully matches
				// Patterns.PHONE, and is disabled otherwise.
				if(etId.getText().length() != 0)
				{
					if(android.util.Patterns.PHONE.matcher(etId.getText().toString()).matches())
					{
						tvSMS.setEnabled(true);
						return;
					}
				}
				
				tvSMS.setEnabled(false);
			}
		});

		etPw.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (etId.getText().length() != 0 && etPw.getText().length() != 0)
					tv_d.setEnabled(true);
				else
					tv_d.setEnabled(false);
			}
		});

		tvSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once to block repeat taps, and re-enabled only when the countdown
				// ends or when etId is edited again.
				tvSMS.setEnabled(false);
				
				new WorkGetRequestToken(DeviceMgr.getCountryPhone(ForgotPasswordActivity.this), etId.getText().toString()).start();
			}
		});

		// Both buttons start disabled until the text watchers see valid input.
		tv_d.setEnabled(false);
		tvSMS.setEnabled(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_forgot_password);
		
		init();
	}

	@Override
	public void onDestroy(){
		// Drops pending countdown messages so the handler does not update views after the activity
		// is destroyed.
		smsTimeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Results are delivered only while the activity is started, because onStop removes this
		// listener.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
}
