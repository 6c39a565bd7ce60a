/*
 * Lets the user choose between two gender rows and saves the choice with WorkGetUserUpdate.
 * setContent marks the stored "uGender" value, and row clicks move the check image. Done derives
 * "M" or "F" from which image is shown. The listener, active from onStart to onStop, finishes the
 * activity when the update succeeds and otherwise toasts the server message. It hides the loading
 * indicator in every stopped case.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;

public class MyInfo_EditSexActivity extends BaseActivity
{
	private Handler handler = new Handler();

	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			if(work instanceof WorkGetUserUpdate)
			{
				if(state != State.Stop)
				{
					return;
				}

				WorkGetUserUpdate workUserUpdate = (WorkGetUserUpdate)work;
				// A non-OK HTTP code only hides the loading indicator, with no message.
				if(workUserUpdate.getResponse().getCode() != HttpURLConnection.HTTP_OK)
				{
					dismissLoading();
					return;
				}
				if (workUserUpdate.getResponse().isSuccess())
				{
					finish();
				}
				else
				{
					ToastMgr.getInstance(MyInfo_EditSexActivity.this).toast(workUserUpdate.getResponse().getMessage());
				}
				
				dismissLoading();
			}
		}
	};

	private void init()
	{
		View llCheck1 = findViewById(R.id.llCheck1);
		View llCheck2 = findViewById(R.id.llCheck2);
		
		// Showing one check image and hiding the other keeps the selection to exactly one row.
		llCheck1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				
				ivCheck1.setVisibility(View.VISIBLE);
				ivCheck2.setVisibility(View.INVISIBLE);
			}
		});
		
		llCheck2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				
				ivCheck1.setVisibility(View.INVISIBLE);
				ivCheck2.setVisibility(View.VISIBLE);
			}
		});
		

		TopTitleBarView view = (TopTitleBarView) findViewById(R.id.topTitleBarView);
		
		view.setBtnDoneOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				
					// Shown before the request starts; every stopped result in the listener
					// dismisses it.
					showLoading();

					
	
					ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
					String selectedGender = null;
					
					// Only ivCheck1 is tested: when it is shown the value is "M". In every other
					// case, including ivCheck2 shown, it is "F".
					if(ivCheck1.isShown())
					{
						selectedGender = "M";
					}
					else
					{
						selectedGender = "F";
					}
					
					// Gender goes in the twelfth and last argument; all other arguments are null.
					WorkGetUserUpdate workUserUpdate = new WorkGetUserUpdate(null, null, null, null,null,null,null,null,null,null,null, selectedGender);
			    	workUserUpdate.start();
			    	
				
			}
		});
		
	}

	private void setContent()
	{
		PreferenceMgr prefer = PreferenceMgr.getInstance(this,  PreferenceMgr.PrefName.MyProfile);
		String uGender = prefer.getString("uGender");
		
		// Only an exact "F" selects the second row; any other stored value, such as "M", selects
		// the first.
		if(uGender.equals("F")) 
		{
			ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
			ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
			
			ivCheck1.setVisibility(View.INVISIBLE);
			ivCheck2.setVisibility(View.VISIBLE);
		}
		else
		{
			ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
			ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
			
			ivCheck1.setVisibility(View.VISIBLE);
			ivCheck2.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_sex);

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
	
}
