/*
 * Changes the user's password through three fields: the current password and the new one entered
 * twice. Each clear icon empties its own field. The done button sends a WorkGetUserPassword only
 * when all three fields are non-empty and both new entries match. The listener is registered
 * between onStart and onStop; it closes the screen on success or shows the server's message, and
 * it dismisses the loading indicator whenever that work stops.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserPassword;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class MyInfo_EditPasswordActivity extends BaseActivity
{
	private Handler handler = new Handler();
	
	private void init()
	{
		View ivPassword = findViewById(R.id.ivPassword);
		ivPassword.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText etPassword = (EditText)findViewById(R.id.etPassword);
				etPassword.setText("");
			}
		});
		
		View ivNewPassword1 = findViewById(R.id.ivNewPassword1);
		ivNewPassword1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText etNewPassword1 = (EditText)findViewById(R.id.etNewPassword1);
				etNewPassword1.setText("");
			}
		});
		
		View ivNewPassword2 = findViewById(R.id.ivNewPassword2);
		ivNewPassword2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText etNewPassword2 = (EditText)findViewById(R.id.etNewPassword2);
				etNewPassword2.setText("");
			}
		});
		
		TopTitleBarView topTitleBarView = (TopTitleBarView)findViewById(R.id.topTitleBarView);
		topTitleBarView.setBtnDoneOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText etPassword = (EditText)findViewById(R.id.etPassword);
				EditText etNewPassword1 = (EditText)findViewById(R.id.etNewPassword1);
				EditText etNewPassword2 = (EditText)findViewById(R.id.etNewPassword2);
				
				// Example: current "a" with new entries "b" and "b" passes. New entries "b" and
				// "c" do not pass, and neither does any empty field.
				if( etPassword.getText().toString().length() > 0 &&
					etNewPassword1.getText().toString().length() > 0 &&
					etNewPassword2.getText().toString().length() > 0 &&
					etNewPassword1.getText().toString().equals(etNewPassword2.getText().toString()) == true)
				{
					showLoading();
					
					// Sends the second new entry; the check above guarantees it equals the first.
					new WorkGetUserPassword(etPassword.getText().toString(), etNewPassword2.getText().toString()).start();
				}
				else
				{
					// Only a mismatch gets a message. An empty field with matching new entries,
					// such as both new fields left blank, is turned away with no feedback.
					if(etNewPassword1.getText().toString().equals(etNewPassword2.getText().toString()) == false)
						Toast.makeText(MyInfo_EditPasswordActivity.this, getString(R.string.new_password_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Left empty; no field is prefilled from preferences.
	 */
	private void setContent()
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_password);
		
		init();
		setContent();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
	
	/**
	 * Other work types passing through WorkerHttp are ignored; only a stopped WorkGetUserPassword
	 * is handled.
	 */
	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			if(work instanceof WorkGetUserPassword)
			{
				if(state == State.Stop)
				{
					WorkGetUserPassword w = (WorkGetUserPassword)work;
					if(w.getResponse().getCode() == 200)
					{
						if(w.getResponse().isSuccess() == true)
						{
							finish();
						}
						else
						{
							ToastMgr.getInstance(MyInfo_EditPasswordActivity.this).toast(w.getResponse().getMessage());
						}
					}
					// Loading is dismissed for any stopped result. A non-200 code closes nothing
					// and shows no toast.
					dismissLoading();
				}
			}
		}
	};
}
