/*
 * Shows a centered, dimmed confirmation dialog with a round avatar loaded from a URL, a name and a
 * date, whose confirm and close buttons run the listeners passed to the constructor. The
 * constructor builds all views at once, so setOverTime can be called right after construction to
 * update the countdown text and, near its end, press confirm automatically.
 */
package com.dorvovan.tiantian.ui.lesson.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

public class PopupLessonConfirm extends Dialog
{
	private Context context;
	
	private String url;
	private String name;
	private String date;
	
	private TextView tv_class_over;
	private View tvConfirm;
	
	private View.OnClickListener listener;
	private View.OnClickListener closeListener;
	
	public PopupLessonConfirm(Context context, String url, String name, String date, View.OnClickListener listener, View.OnClickListener closeListener)
	{
		// The translucent no-title theme lets the window attributes set in initComponent decide
		// the dimming, size and placement.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		
		this.url = url;
		this.name = name;
		this.date = date;
		
		this.listener = listener;
		this.closeListener = closeListener;
		
		initComponent();
	}
	
	private void initComponent()
	{
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Dims the activity behind the dialog to half opacity, and the window then wraps its
        // content at screen center.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;

        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        
		setContentView(R.layout.popup_lesson_confirm);
		// Back presses do not dismiss the dialog, so it closes only through the code behind the
		// confirm or close listeners.
		setCancelable(false);

		ImageView ivUser = (ImageView)findViewById(R.id.ivUser);
		ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(url, ivUser, R.drawable.avatar1);
		
		((TextView)findViewById(R.id.tvName)).setText(name);
		((TextView)findViewById(R.id.tvDate)).setText(date);
		
		tvConfirm = findViewById(R.id.tvConfirm);
		tvConfirm.setOnClickListener(listener);
		findViewById(R.id.ivClose).setOnClickListener(closeListener);
		
		tv_class_over = (TextView)findViewById(R.id.tv_class_over);
	}
	
	/**
	 * Expected to be called repeatedly with a falling count i, and each call rebuilds the title
	 * from scratch.
	 */
	@SuppressLint("StringFormatInvalid")
	public void setOverTime(int i)
	{
		// Sets the red span's end index from the digit count of i: for i = 15 the span covers
		// characters 4 to 6, and for i = 5 (or any negative i) it covers characters 4 to 5.
		int count = 7;
		if(i < 10)
		{
			count = 6;
		}
		
		tv_class_over.setText(String.format(context.getString(R.string.call_lesson_confirm_title), i + ""));
		SpannableString span = new SpannableString(tv_class_over.getText());
		span.setSpan(new ForegroundColorSpan(Color.RED), 4, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_class_over.setText(span);
		
		// Once i drops to 1 or lower, the confirm click fires by itself through the listener given
		// to the constructor.
		if( i < 2 )
		{
			tvConfirm.performClick();
		}
	}
}
