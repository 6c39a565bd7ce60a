/*
 * Wraps one audio playback request as a synchronous work. The constructor stores the file path and
 * the image view, and doSynchWork hands both to the shared AudioMgr instance to play.
 */
package com.dorvovan.tiantian.framework.works;

import android.widget.ImageView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.AudioMgr;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkPlayAudio extends WorkWithSynch {
	private static String TAG = "WorkPlayAudio";
	
	//parameters
	private String filePathAndName;
	private ImageView btnPlay;
	
	public WorkPlayAudio(String filePathAndName, ImageView btnPlay) {
		this.filePathAndName = filePathAndName;
		this.btnPlay = btnPlay;
	}
	
	@Override
	public void doSynchWork() {
		BaseApplication.getContext();
		AudioMgr.getInstance().play(filePathAndName, btnPlay);
	}
}
