/*
 * Shows the user's invite link as text and as a QR code, and lets them share either one. On each
 * start it registers a listener with WorkerHttp and starts WorkGetRecommend. When that work stops
 * with HTTP 200 and success, the listener fills the URL text and draws the QR code into two image
 * views. 300 ms later it saves a snapshot of the share view as a JPEG in external storage and
 * hides that view. The QR share button sends the file at that same path, so it relies on that save
 * having run first.
 */
package com.dorvovan.tiantian.ui.myrecommend.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetRecommend;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class MyRecommendActivity extends BaseActivity implements View.OnClickListener {
	private Handler handler = new Handler();


	/**
	 * Callbacks arrive through the handler given to addListener. Only WorkGetRecommend reaching
	 * Stop is handled. A non-200 code is ignored without feedback, and a 200 with isSuccess false
	 * shows the server message as a toast.
	 */
	private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, State state) {
			if (work instanceof WorkGetRecommend && state == State.Stop) {
				WorkGetRecommend workGetRecommend = (WorkGetRecommend) work;
				if (workGetRecommend.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
					if(workGetRecommend.getResponse().isSuccess()){
						TextView tvURL = (TextView) findViewById(R.id.tvURL);
						tvURL.setText(workGetRecommend.getResponse().getData().getInviteUrl());

						ImageView ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
						ivQrCode.setImageBitmap(generateQRCode(workGetRecommend.getResponse().getData().getInviteUrl()));

						// rl_share holds the second QR image. The delay below gives it time to lay
						// out and draw the new bitmap before its drawing cache is captured, and
						// hiding comes only after the capture.
						final View rlShare = findViewById(R.id.rl_share);
						ImageView ivQrCode2 = (ImageView) findViewById(R.id.rl_qr);
						ivQrCode2.setImageBitmap(generateQRCode(workGetRecommend.getResponse().getData().getInviteUrl()));

						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() { //0.3초 후에 이미지저장 실행
							@Override
							public void run() { //qr코드 뷰를 이미지 파일로 변환후 views 에서 감춤.
								saveBitmaptoJpeg(convertViewToBitmap(rlShare));
								rlShare.setVisibility(View.GONE);
							}
						},300);
					}else{
						ToastMgr.getInstance(MyRecommendActivity.this).toast(workGetRecommend.getResponse().getMessage());
					}
				}
			}
		}
	};


	//qrcode 생성
	private Bitmap generateQRCode(String url){
		// Stays null when encoding throws WriterException, so the callers then pass a null bitmap
		// to setImageBitmap, which clears the image.
		Bitmap rqCodeBitmap = null;
		try {
			// The writer scales the matrix to 350 by 350, so toBitmap maps it one cell to one
			// pixel.
			rqCodeBitmap = toBitmap(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 350, 350));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	return rqCodeBitmap;
	}


	/**
	 * Copies every matrix cell to one pixel, black for set cells and white for the rest; for a 350
	 * by 350 matrix that is 122,500 setPixel calls. RGB_565 has no alpha channel, which two opaque
	 * colours do not need.
	 */
	private Bitmap toBitmap(com.google.zxing.common.BitMatrix matrix) {
		int height = matrix.getHeight();
		int width = matrix.getWidth();
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bmp;
	}

	private void init() {
		// Both share buttons are handled by onClick below.
		int[] resIds = new int[] { R.id.tvURLBtn, R.id.tvQRBtn };
		for (int i = 0; i < resIds.length; i++) {
			findViewById(resIds[i]).setOnClickListener(this);
		}

		PreferenceMgr pref = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);
		String amCode = pref.getString("amCode");
		// A null and an empty amCode are both treated as absent, which leaves tv1 to tv5 visible.
		if(amCode!=null && amCode.length()>0){
			//amCode  가  있을때
			//hide tv1~tv5
			 int[] tvIds = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
			 for(int i=0;i<tvIds.length;i++){
				 findViewById(tvIds[i]).setVisibility(View.GONE);
			 }
		}

	}

	/**
	 * Always writes to the same fixed name in the external storage root, replacing any earlier
	 * image at quality 100. The tvQRBtn branch of onClick rebuilds this path, so the two must
	 * change together. An IOException is dropped, which leaves any older file in place.
	 */
	public static void saveBitmaptoJpeg(Bitmap bitmap){
		String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath(); //저장할 경로
		String fileName = "myttpl.jpg"; //파일명

		String path = folderPath+"/"+fileName;
		try {
			FileOutputStream out = new FileOutputStream(path);

			// choose JPEG format
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// 스트림 사용후 닫아줍니다.
			out.close();
		} catch (IOException e) {
		}

	}

	private void setContent() {
	}


	/**
	 * Returns the view's own drawing cache, which goes straight to saveBitmaptoJpeg.
	 */
	public Bitmap convertViewToBitmap(View view){
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvURLBtn: {
			// Shares whatever tvURL shows at click time, which is the invite URL once the
			// recommend response has filled it.
			TextView tvURL = (TextView) findViewById(R.id.tvURL);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, tvURL.getText());
			startActivity(Intent.createChooser(sendIntent, getString(R.string.my_recommend_share)));
			break;
		}
		case R.id.tvQRBtn: {

			// Must stay identical to the path written by saveBitmaptoJpeg.
			String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath(); //저장할 경로
			String fileName = "myttpl.jpg"; //파일명
			String path = folderPath+"/"+fileName;

			File file = new File ( path );
			Uri  newuri   = null;


			Intent sendIntent = new Intent();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				newuri = FileProvider.getUriForFile(this, "com.nortevik.TianTian.fileprovider", file);
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			} else {
				newuri = Uri.fromFile(file);
			}


			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("image/*");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sendIntent.putExtra(Intent.EXTRA_STREAM, newuri);

			startActivity(Intent.createChooser(sendIntent, getString(R.string.my_recommend_share)));
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_recommend);
		init();
		setContent();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is added before the work starts so its Stop is delivered. Because this runs
		// on every start, each return to the screen fetches again, redraws both QR codes and
		// rewrites the JPEG.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
		new WorkGetRecommend().start();

	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
}
