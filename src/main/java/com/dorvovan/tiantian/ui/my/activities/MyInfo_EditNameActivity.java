/*
 * Edits the user's display name. onCreate fills the field from the uName preference in MyProfile,
 * the clear icon empties it, and the done button sends its text as the seventh argument of a
 * WorkGetUserUpdate, with all other arguments null. While started, the activity listens on
 * WorkerHttp. When that work stops, it closes on success, toasts the server message on failure,
 * and dismisses the loading indicator in every stopped case.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr.PrefName;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class MyInfo_EditNameActivity extends BaseActivity
{
	private Handler handler = new Handler();
		
	private void init()
	{
		View ivClose = findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText editText = (EditText)findViewById(R.id.editText);
				editText.setText("");
			}
		});
		
		TopTitleBarView topTitleBarView = (TopTitleBarView)findViewById(R.id.topTitleBarView);
		topTitleBarView.setBtnDoneOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoading();
				
				EditText editText = (EditText)findViewById(R.id.editText);
				// The text is not checked, so an empty name is sent as it is. The listener undoes
				// showLoading when this work stops.
				new WorkGetUserUpdate(null, null, null, null, null, null, editText.getText().toString(), null, null, null, null, null).start();
			}
		});
	}
	
	private void setContent()
	{
		EditText editText = (EditText)findViewById(R.id.editText);
		
		PreferenceMgr pMgr = PreferenceMgr.getInstance(this, PrefName.MyProfile);
		
		// The field is filled only once, in onCreate, so a later onStart does not reload the
		// preference over what the user typed.
		editText.setText(pMgr.getString("uName"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_name);
		
		init();
		setContent();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Registered together with this activity's handler and removed again in onStop, so the
		// listener handles only results that arrive while the activity is started.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
	
	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			if(work instanceof WorkGetUserUpdate)
			{
				if(state == State.Stop)
				{
					WorkGetUserUpdate w = (WorkGetUserUpdate)work;
					// Only a 200 response leads to finish or a toast. Any other code leaves the
					// screen open.
					if(w.getResponse().getCode() == 200)
					{
						if(w.getResponse().isSuccess() == true)
						{
							finish();
						}
						else
						{
							ToastMgr.getInstance(MyInfo_EditNameActivity.this).toast(w.getResponse().getMessage());
						}
					}
					dismissLoading();
				}
			}
		}
	};
}
