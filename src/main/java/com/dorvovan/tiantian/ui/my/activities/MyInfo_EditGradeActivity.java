/*
 * Lets the user change the student profile's grade exam type and grade value. On every start, it
 * registers for WorkerHttp results and requests a code list. Once that list arrives, setContent
 * shows the saved exam type's name and the saved grade from the MyProfile preferences. Tapping
 * etGrade1 opens a dialog built from the same list, and the choice sets selectCode. The done
 * button sends selectCode and the etGrade2 text in a WorkGetStudentUpdate, and the listener closes
 * the screen on success or shows the server message.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr.PrefName;
import com.dorvovan.tiantian.framework.protocols.GetCodeRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeList;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfo_EditGradeActivity extends BaseActivity
{
	private EditText etGrade2;
	private EditText etGrade1;
	
	/**
	 * Holds the code of the exam type picked in the dialog. Only the dialog sets it, so it stays
	 * null until the user picks an entry.
	 */
	private String selectCode;
	
	private Handler handler = new Handler();
	
	/**
	 * Code entries from the last successful WorkGetCodeList. It is null until that response
	 * arrives, and both setContent and the dialog read it.
	 */
	private ArrayList<GetCodeRes.list> list;
	
	private void init()
	{
		etGrade1 = (EditText)findViewById(R.id.etGrade1);
		etGrade2 = (EditText)findViewById(R.id.etGrade2);
		
		TopTitleBarView topTitleBarView = (TopTitleBarView)findViewById(R.id.topTitleBarView);
		topTitleBarView.setBtnDoneOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoading();
				
				PreferenceMgr pMgr = PreferenceMgr.getInstance(MyInfo_EditGradeActivity.this, PrefName.MyProfile);
				// Sends the profile's sIdx from preferences together with selectCode and the
				// current etGrade2 text. The listener dismisses the loading shown above when this
				// work stops.
				new WorkGetStudentUpdate(pMgr.getString("sIdx"), null, selectCode, etGrade2.getText().toString(), null).start();
			}
		});
		
		etGrade1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Grade codes have not been loaded yet
				if(list == null)
					return;
				
				List<String> listItems = new ArrayList<String>();
				
				for(int i=0; i < list.size(); i++)
					listItems.add(list.get(i).getCdNameZhCn());
				
				// Dialog items keep the list's order, so the index chosen below maps straight back
				// to the same list entry.
				final CharSequence[] items = listItems.toArray(new String[listItems.size()]);
				 
				AlertDialog.Builder builder = new AlertDialog.Builder(MyInfo_EditGradeActivity.this);
				builder.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						selectCode = list.get(item).getCdCode();
						etGrade1.setText(list.get(item).getCdNameZhCn());
						dialog.dismiss();
					}
				});
				
				builder.show();
			}
		});
	}
	
	private void setContent()
	{
		PreferenceMgr pMgr = PreferenceMgr.getInstance(this, PrefName.MyProfile);
		
		if(pMgr.getString("sGradeExamType").length() > 0)
		{
			// Only the name is shown here; selectCode is not filled. The loop does not stop at the
			// first match, so if codes repeat, the last match's name wins.
			for(int i=0; i < list.size(); i++)
			{
				if(list.get(i).getCdCode().equals(pMgr.getString("sGradeExamType")) == true)
				{
					etGrade1.setText(list.get(i).getCdNameZhCn());
				}
			}
		}
		
		etGrade2.setText(pMgr.getString("sGrade"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edit_grade);
		
		init();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
		
		// Runs on every start, so returning to this screen refetches the list, and setContent
		// rewrites both fields from preferences.
		new WorkGetCodeList("10003", "Y").start();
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
			if(work instanceof WorkGetStudentUpdate)
			{
				if(state == State.Stop)
				{
					WorkGetStudentUpdate w = (WorkGetStudentUpdate)work;
					if(w.getResponse().getCode() == 200)
					{
						if(w.getResponse().isSuccess() == true)
						{
							finish();
						}
						else
						{
							ToastMgr.getInstance(MyInfo_EditGradeActivity.this).toast(w.getResponse().getMessage());
						}
					}
					// Loading is dismissed on any stop, even when the HTTP code is not 200. In
					// that case neither finish nor a toast happens.
					dismissLoading();
				}
			}
			else if(work instanceof WorkGetCodeList)
			{
				if(state == State.Stop)
				{
					WorkGetCodeList workGetCodeList = (WorkGetCodeList)work;
					if(workGetCodeList.getResponse().getCode() == 200)
					{
						if(workGetCodeList.getResponse().isSuccess() == true)
						{
							list = workGetCodeList.getResponse().getData().getList();
							
							setContent();
						}
						else
						{
							ToastMgr.getInstance(MyInfo_EditGradeActivity.this).toast(workGetCodeList.getResponse().getMessage());
						}
					}
				}
			}
		}
	};
}
