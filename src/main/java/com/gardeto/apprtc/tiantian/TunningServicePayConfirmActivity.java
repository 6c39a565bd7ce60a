/*
 * Shows the finished tuning request with a bottom fragment, and leaves either to the user info
 * screen via back or to the tuning request list via the done button, finishing itself each time.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class TunningServicePayConfirmActivity extends androidx.appcompat.app.AppCompatActivity {
	Fragment			 contentFragment;
	FragmentTransaction fragmentTransaction;
	FragmentManager		fragmentManager;



	/**
	 * Back opens MyinfoActivity and finishes this screen instead of popping the back stack.
	 */
	@Override
	public void onBackPressed() {
			startActivity(new Intent(this, MyinfoActivity.class));
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tunning_service_confirm);
		
		// 16: show the custom title view
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(R.layout.title_center);
		getSupportActionBar().setTitle(R.string.request_tuning_service);
		
		TextView myTextView	 = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
		myTextView.setText(R.string.done);
		
		Button doneButton = (Button)this.findViewById(R.id.listdone10);
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TunningServicePayConfirmActivity.this, TunningServiceListActivity.class));
				finish();
			}
		});

		fragmentManager		= getFragmentManager();
		contentFragment		= new BottomFragment();

		// commit throws IllegalStateException if the activity state was already saved; the
		// exception is only printed, and the screen then shows without the bottom fragment.
		try {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.Bottom, contentFragment);
			fragmentTransaction.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
