/*
 * Lets the user replace the profile phone number through an SMS check. Tapping the SMS button
 * starts WorkGetRequestTokenCheck for the typed number. On success, a 120-second countdown runs on
 * smsTimeHandler and the returned secret and sslIdx are kept. The Done button then sends
 * WorkGetVerifyToken with the typed number, the entered code and those two values. A successful
 * check chains into WorkGetUserUpdate carrying the new number, and success there closes the
 * screen. All three results arrive through mWorkResultListener, which is registered with
 * WorkerHttp only between onStart and onStop.
 */
package com.dorvovan.tiantian.ui.my.activities;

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
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestTokenCheck;
import com.dorvovan.tiantian.framework.works.sms.WorkGetVerifyToken;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;

public class MyInfo_EditPhoneNumberActivity extends BaseActivity
{
	/**
	 * Bound to the thread that builds the activity, and passed with the listener in onStart so
	 * WorkerHttp can deliver results through it.
	 */
	private Handler handler = new Handler();
	private EditText etId;
	private EditText etPw;
	private TextView tvSMS;
	
	/**
	 * Filled only by a successful request-token result and then sent with the verify request;
	 * until then both stay null.
	 */
	private String secret;
	private String sslIdx;
	
	// Counts the SMS resend timer down once per second; a negative value resets the button
	public Handler smsTimeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what < 0)
			{
				tvSMS.setText(getString(R.string.login_signup_tab2_sms));
				tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
				tvSMS.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				// Worked trace: a success shows 120 and queues 119. Each message shows its value
				// and queues the next lower one a second later, so 0 queues -1 and the button
				// resets roughly 121 seconds after the request.
				tvSMS.setText(String.format(getString(R.string.time_sms_second), msg.what));
				smsTimeHandler.sendEmptyMessageDelayed(msg.what-1, 1000);
			}
		}
	};

	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			// Each work type is handled only once it reaches State.Stop; earlier states return at
			// once.
			if(work instanceof WorkGetRequestTokenCheck)
			{
				if(state != State.Stop)
				{
					return;
				}
				
				WorkGetRequestTokenCheck w = (WorkGetRequestTokenCheck)work;
				if(w.getResponse().getCode() != HttpURLConnection.HTTP_OK)
				{
					return;
				}
				
				if (w.getResponse().isSuccess())
				{
					// Clears any countdown still queued, so a second successful request restarts
					// at 120 instead of running two interleaved timers.
					try { smsTimeHandler.removeCallbacksAndMessages(null); } catch (Exception e){ }
					
					tvSMS.setText(String.format(getString(R.string.time_sms_second), 120));
					tvSMS.setTextColor(getResources().getColor(R.color.bottombar_nor));
					smsTimeHandler.sendEmptyMessageDelayed(119, 1000);
										
					secret = w.getResponse().getData().getSecret();
					sslIdx = w.getResponse().getData().getSslIdx();
					
					
					tvSMS.setBackgroundResource(R.drawable.border_login_sms_btn);
				}
				else
				{
					ToastMgr.getInstance(MyInfo_EditPhoneNumberActivity.this).toast(w.getResponse().getMessage());
				}
				
			}
			else if(work instanceof WorkGetVerifyToken)
			{
				
				if(state != State.Stop)
				{
					return;
				}

				WorkGetVerifyToken w = (WorkGetVerifyToken)work;
				if(w.getResponse().getCode() != HttpURLConnection.HTTP_OK)
				{
					dismissLoading();
					return;
				}
				
				if (w.getResponse().isSuccess())
				{
					// Stops the countdown now that the code has been accepted.
					try { smsTimeHandler.removeCallbacksAndMessages(null); } catch (Exception e){ }
					EditText editTextPhoneNumber = (EditText)findViewById(R.id.etId);
					// Only the third argument is set, to the number as typed in etId; every other
					// argument is null.
					WorkGetUserUpdate workUserUpdate = new WorkGetUserUpdate(null, null, editTextPhoneNumber.getText().toString(), null, null, null, null, null, null,null, null, null);
					workUserUpdate.start();
				}
				else
				{
					ToastMgr.getInstance(MyInfo_EditPhoneNumberActivity.this).toast(w.getResponse().getMessage());
					dismissLoading();
				}
				
			}
			else if(work instanceof WorkGetUserUpdate)
			{
				if(state != State.Stop)
				{
					return;
				}

				WorkGetUserUpdate workUserUpdate = (WorkGetUserUpdate)work;
				if(workUserUpdate.getResponse().getCode() != HttpURLConnection.HTTP_OK)
				{
					dismissLoading();
					return;
				}
				
				if (workUserUpdate.getResponse().isSuccess())
				{
					// Execution continues after finish, so dismissLoading below runs on both
					// success and failure.
					finish();
				}
				else
				{
					ToastMgr.getInstance(MyInfo_EditPhoneNumberActivity.this).toast(workUserUpdate.getResponse().getMessage());
				}
				
				dismissLoading();


				
			}
		}
	};

	private void init()
	{
		findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Emptying the field fires the TextWatcher, which disables the SMS button.
				EditText editText = (EditText) findViewById(R.id.etId);
				editText.setText("");
			}
		});
		
		 etId = (EditText) findViewById(R.id.etId);
		 etPw = (EditText) findViewById(R.id.etPw);
		
		
		tvSMS = (TextView) findViewById(R.id.tvSMS);
	
		TopTitleBarView topTitleBar = (TopTitleBarView) findViewById(R.id.topTitleBarView);
		
		topTitleBar.setBtnDoneOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Done does nothing unless both the number and the code field hold text. Otherwise
				// the loading indicator is shown and is dismissed by a later verify or update
				// result.
				if(etId.getText().length() == 0 || etPw.getText().length() == 0)
				{
					return;
				}
				else
				{
					showLoading();
					
		            WorkGetVerifyToken work = new WorkGetVerifyToken(DeviceMgr.getCountryPhone(MyInfo_EditPhoneNumberActivity.this), etId.getText().toString(), etPw.getText().toString(), secret, sslIdx);
					work.start();
				
				}
			}
		});
		
		etId.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Example: empty text, or text that Patterns.PHONE rejects, leaves the SMS button
				// disabled; any match enables it.
				if(etId.getText().length() == 0 ||
						!Patterns.PHONE.matcher(etId.getText().toString()).matches())
					tvSMS.setEnabled(false);
				else
					tvSMS.setEnabled(true);
			}
		});

		tvSMS.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				WorkGetRequestTokenCheck workRequestTokenCheck = new WorkGetRequestTokenCheck(DeviceMgr.getCountryPhone(MyInfo_EditPhoneNumberActivity.this), etId.getText().toString());
				workRequestTokenCheck.start();
				
			}
		});
		
		// Starts disabled. Because init attaches the watcher before setContent fills the field, a
		// stored number that matches Patterns.PHONE re-enables the button during onCreate.
		tvSMS.setEnabled(false);
	}

	private void setContent()
	{
		
		EditText editTextPhoneNumber = (EditText)findViewById(R.id.etId);
		PreferenceMgr prefer = PreferenceMgr.getInstance(this,  PreferenceMgr.PrefName.MyProfile);
		// Prefills the field with the saved profile number under the key "uPhone".
		editTextPhoneNumber.setText(prefer.getString("uPhone"));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_phonenumber);

		init();
		setContent();
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		
		// Results that finish while the activity is stopped are not delivered to this listener.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
	
}
