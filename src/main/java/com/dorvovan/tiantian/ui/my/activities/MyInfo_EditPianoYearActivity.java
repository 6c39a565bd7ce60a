/*
 * Lets the user pick one of four lesson-experience rows and saves the choice as a student update.
 * Each row's check image is the only record of the selection. setContent shows the image matching
 * the stored "sLessonExp" code, and row clicks move it. Done maps whichever image is shown to a
 * code and starts WorkGetStudentUpdate for the stored "sIdx". The listener, registered from
 * onStart to onStop, closes the screen when that update succeeds and otherwise shows the server
 * message or just hides the loading indicator.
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
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;

public class MyInfo_EditPianoYearActivity extends BaseActivity
{
	private Handler handler = new Handler();

	private WorkerResultListener mWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, State state)
		{
			// Only WorkGetStudentUpdate results are acted on, and only at State.Stop.
			if(work instanceof WorkGetStudentUpdate)
			{
				if(state != State.Stop)
				{
					return;
				}
				
				WorkGetStudentUpdate w = (WorkGetStudentUpdate)work;
				// A non-OK HTTP code hides the loading indicator without any message.
				if(w.getResponse().getCode() != HttpURLConnection.HTTP_OK)
				{
					dismissLoading();
					return;
				}
				if (w.getResponse().isSuccess())
				{

					// Execution continues after finish, so dismissLoading below still runs on
					// success.
					finish();
				}
				else
				{
					ToastMgr.getInstance(MyInfo_EditPianoYearActivity.this).toast(w.getResponse().getMessage());
				}
				dismissLoading();
			}
		}
	};

	private void init()
	{
		View llCheck0 = findViewById(R.id.llCheck0);
		View llCheck1 = findViewById(R.id.llCheck1);
		View llCheck2 = findViewById(R.id.llCheck2);
		View llCheck3 = findViewById(R.id.llCheck3);
		
		// Each row click shows its own check image and hides the other three, keeping exactly one
		// visible.
		llCheck0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
				
				ivCheck0.setVisibility(View.VISIBLE);
				ivCheck1.setVisibility(View.INVISIBLE);
				ivCheck2.setVisibility(View.INVISIBLE);
				ivCheck3.setVisibility(View.INVISIBLE);
			}
		});
		
		llCheck1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
				
				ivCheck0.setVisibility(View.INVISIBLE);
				ivCheck1.setVisibility(View.VISIBLE);
				ivCheck2.setVisibility(View.INVISIBLE);
				ivCheck3.setVisibility(View.INVISIBLE);
			}
		});
		
		llCheck2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
				
				ivCheck0.setVisibility(View.INVISIBLE);
				ivCheck1.setVisibility(View.INVISIBLE);
				ivCheck2.setVisibility(View.VISIBLE);
				ivCheck3.setVisibility(View.INVISIBLE);
			}
		});
		
		llCheck3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
				
				ivCheck0.setVisibility(View.INVISIBLE);
				ivCheck1.setVisibility(View.INVISIBLE);
				ivCheck2.setVisibility(View.INVISIBLE);
				ivCheck3.setVisibility(View.VISIBLE);
			}
		});
		
		TopTitleBarView view = (TopTitleBarView) findViewById(R.id.topTitleBarView);
		
		
		
		view.setBtnDoneOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Checks are read in order 0 to 3 and the first one shown wins; isShown is true
				// only when the image and all its ancestors are visible.
				ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
				ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
				ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
				ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
				
				String strLessonExp = null;
				
				
				
				// Row index maps to code in sequence: row 0 gives "10001", row 1 "10002", row 2
				// "10003" and row 3 "10004".
				if(ivCheck0.isShown())
				{
					strLessonExp = "10001";
				}
				else if(ivCheck1.isShown())
				{
					strLessonExp = "10002";
				}
				else if(ivCheck2.isShown())
				{
					strLessonExp = "10003";
				}
				else if(ivCheck3.isShown())
				{
					strLessonExp = "10004";
				}
				

					// Runs whatever the selection, after the code is chosen; the result listener
					// dismisses the indicator.
					showLoading();

					PreferenceMgr prefer = PreferenceMgr.getInstance(MyInfo_EditPianoYearActivity.this,PreferenceMgr.PrefName.MyProfile);
										
					// The student index comes from the MyProfile preferences and the selected code
					// goes second; the three remaining arguments are null.
					WorkGetStudentUpdate workStudentUpdate = new WorkGetStudentUpdate(prefer.getString("sIdx"), strLessonExp, null, null,null);
					workStudentUpdate.start();
			}
		});
		
	}

	private void setContent()
	{
		ImageView ivCheck0 = (ImageView) findViewById(R.id.ivCheck0);
		ImageView ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
		ImageView ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
		ImageView ivCheck3 = (ImageView) findViewById(R.id.ivCheck3);
		
		PreferenceMgr prefer = PreferenceMgr.getInstance(this,  PreferenceMgr.PrefName.MyProfile);
		
		// Worked example: a stored "10003" shows ivCheck2 alone, and pressing Done unchanged sends
		// "10003" back. A stored value matching none of the four codes leaves all images as the
		// layout defines them.
		if(prefer.getString("sLessonExp").equals("10001"))
		{
			ivCheck0.setVisibility(View.VISIBLE);
			ivCheck1.setVisibility(View.INVISIBLE);
			ivCheck2.setVisibility(View.INVISIBLE);
			ivCheck3.setVisibility(View.INVISIBLE);
			
		}
		else if(prefer.getString("sLessonExp").equals("10002"))
		{
			ivCheck0.setVisibility(View.INVISIBLE);
			ivCheck1.setVisibility(View.VISIBLE);
			ivCheck2.setVisibility(View.INVISIBLE);
			ivCheck3.setVisibility(View.INVISIBLE);
		}
		else if(prefer.getString("sLessonExp").equals("10003"))
		{
			ivCheck0.setVisibility(View.INVISIBLE);
			ivCheck1.setVisibility(View.INVISIBLE);
			ivCheck2.setVisibility(View.VISIBLE);
			ivCheck3.setVisibility(View.INVISIBLE);
		}
		else if(prefer.getString("sLessonExp").equals("10004"))
		{
			ivCheck0.setVisibility(View.INVISIBLE);
			ivCheck1.setVisibility(View.INVISIBLE);
			ivCheck2.setVisibility(View.INVISIBLE);
			ivCheck3.setVisibility(View.VISIBLE);
			
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_pianoyear);

		init();
		setContent();
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		
		// Registration lasts only while the activity is started, so an update finishing after
		// onStop is not seen by this listener.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
	
}
