/*
 * Uploads one image file to the server as a synchronous work and lets a subclass act on a
 * successful reply. The constructor records the file, upload type and division and passes
 * WorkerUpload.class to the base constructor. doSynchWork posts an UploadImageReq through
 * ProtocolMgr and stores the reply. It calls doAfterUploadFile only when the reply's code is 200,
 * and getResponse exposes the stored reply afterwards.
 */
package com.dorvovan.tiantian.framework.works;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.UploadImageReq;
import com.dorvovan.tiantian.framework.protocols.UploadImageRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.workers.WorkerUpload;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class WorkUploadImage extends WorkWithSynch {
	private static String TAG = "WorkUploadImage";
	
	private Context context;
	private File file;
	private UploadImageReq.UploadType uploadType;
	private String division;
	
	private static Map<String, Integer> progressTotal = new HashMap<String, Integer>();
	private int progressIndex;
	
	/**
	 * Starts as an empty UploadImageRes, so the code check below has an object even when the
	 * request throws; after a failure this default is what remains.
	 */
	private UploadImageRes respone = new UploadImageRes();

	public WorkUploadImage(Context context, File file, UploadImageReq.UploadType uploadType, String division) {
		super(WorkerUpload.class);
		
		this.context = context;
		this.file = file;
		this.uploadType = uploadType;
		this.division = division;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		
		try {
			respone = (UploadImageRes)protocolMgr.requestSyncPost(new UploadImageReq(context, file, uploadType, division));
		} catch (Exception e) {
			// The exception is recorded, but execution continues to the code check with whatever
			// reply is stored.
			setException(e);
			e.printStackTrace();
		}
		
		if (respone.getCode() == 200) {	// 200=정상
			doAfterUploadFile(context, respone);
		}
	}
	
	public UploadImageRes getResponse() {
		return respone;
	}
	
	/**
	 * Called only after a reply with code 200; it receives the application context and that reply.
	 */
	protected abstract void doAfterUploadFile(Context context, UploadImageRes respone);
}
