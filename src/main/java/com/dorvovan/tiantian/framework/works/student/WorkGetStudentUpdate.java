/*
 * Sends a student's updated details to the server in one blocking put and keeps the reply. The
 * constructor captures five strings keyed by sIdx. doSynchWork forwards them with the application
 * context to GetStudentUpdateReq and then to ProtocolMgr.requestSyncPut. getResponse returns the
 * parsed reply afterwards. Errors are recorded by the inherited setException rather than thrown.
 */
package com.dorvovan.tiantian.framework.works.student;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetStudentUpdateReq;
import com.dorvovan.tiantian.framework.protocols.GetStudentUpdateRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetStudentUpdate extends WorkWithSynch {

    private static String TAG = "WorkGetStudentUpdate";

    private String sIdx;
    private String sLessonExp;
    private String sGradeExamType;
    private String sGrade;
    private String sCurrentCourse;
    
    /**
     * Empty default, returned if doSynchWork has not run or failed.
     */
    private GetStudentUpdateRes respone = new GetStudentUpdateRes();
    
    /**
     * The values go into GetStudentUpdateReq in this exact order. Because every parameter is a
     * String, a swapped argument at a call site compiles and sends the wrong field.
     */
    public WorkGetStudentUpdate(String sIdx, String sLessonExp, String sGradeExamType, String sGrade, String sCurrentCourse) {
        this.sIdx = sIdx;
        this.sLessonExp = sLessonExp;
        this.sGradeExamType = sGradeExamType;
        this.sGrade = sGrade;
        this.sCurrentCourse = sCurrentCourse;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetStudentUpdateReq protocolSet = new GetStudentUpdateReq(
                    context, 
                    sIdx,
                    sLessonExp,
                    sGradeExamType,
                    sGrade,
                    sCurrentCourse
                    );

            // Only a successful put with a matching response type reaches the assignment below.
            GetStudentUpdateRes response =  (GetStudentUpdateRes)protocolMgr.requestSyncPut(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // On failure the earlier respone is kept.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetStudentUpdateRes getResponse() {
        return respone;
    }
}
