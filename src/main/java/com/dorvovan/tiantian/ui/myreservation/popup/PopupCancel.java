/*
 * Shows a centered, dimmed dialog where the user types a cancellation reason for one reservation.
 * Pressing done starts WorkGetReservationCancel with the reservation's rIdx and the typed text,
 * and pressing close only dismisses the dialog.
 */
package com.dorvovan.tiantian.ui.myreservation.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationCancel;
import com.nortevik.TianTian.R;

public class PopupCancel extends Dialog {

	private Context context;
	private String rIdx;
	
	public PopupCancel(Context context, String rIdx) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.rIdx = rIdx;
		
		initComponent();
	}
	
	private void initComponent() {
		
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		// A new LayoutParams replaces the window's attributes, and it dims the screen behind the
		// dialog by half.
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		
		// The layout is shared with PopupEdit; only the title and hint set below tell the two
		// dialogs apart.
		setContentView(R.layout.popup_booking_edit);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(context.getString(R.string.my_reservationdetail_cancle_title));
		
		EditText etBody = (EditText) findViewById(R.id.etBody);
		etBody.setHint(context.getString(R.string.my_reservationdetail_cancle_hint));
		
		View ivClose = findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
			}
		});
		
		View tvDone = findViewById(R.id.tvDone);
		tvDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				EditText etBody = (EditText) findViewById(R.id.etBody);
				
				// The text is sent exactly as typed, even when it is empty. The dialog closes
				// right after the work starts, without waiting for its result.
				new WorkGetReservationCancel(rIdx, etBody.getText().toString()).start();
				
				dismiss();
			}
		});
	}
}
