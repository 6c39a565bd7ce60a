/*
 * Shows two mutually exclusive rows whose check images mark the current choice. Clicking a row
 * makes its own check image visible and hides the other, so the choice lives only in those two
 * image visibilities. A WorkerHttp listener is registered from onStart to onStop, but its callback
 * ignores every result, and no request is started here.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

public class MyInfo_EditPianoInfoActivity extends BaseActivity
{
	private Handler handler = new Handler();

	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{

		}
	};

	private void init()
	{
		View llCheck1 = findViewById(R.id.llCheck1);
		View llCheck2 = findViewById(R.id.llCheck2);
		
		// INVISIBLE rather than GONE keeps each row's layout size unchanged when its check is
		// hidden.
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
	}

	/**
	 * Adds nothing, so both check images start as the layout defines them.
	 */
	private void setContent()
	{

		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_pianoinfo);

		init();
		setContent();
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		
		// The listener is attached only while the activity is started and removed again in onStop.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
	
}
