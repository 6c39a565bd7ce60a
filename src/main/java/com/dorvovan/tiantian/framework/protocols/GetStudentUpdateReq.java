/*
 * Sends a student update. The constructor puts only the non-null arguments into the base parameter
 * map, the path is "student/update", and the reply is read as GetStudentUpdateRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetStudentUpdateReq extends BaseProtocolReq {
        // Only non-null fields are sent
        public GetStudentUpdateReq(Context context, String sIdx, String sLessonExp, String sGradeExamType, String sGrade, String sCurrentCourse) {
            super(context);
            // A null argument leaves its key out entirely, so one call carries just the fields
            // given. For example, (ctx, "7", null, null, "3", null) puts only sIdx and sGrade.
            // sIdx is optional too.
            if( sIdx != null ) getListParam().put("sIdx", sIdx);
            if( sLessonExp != null ) getListParam().put("sLessonExp", sLessonExp);
            if( sGradeExamType != null ) getListParam().put("sGradeExamType", sGradeExamType);
            if( sGrade != null ) getListParam().put("sGrade", sGrade);
            if( sCurrentCourse != null ) getListParam().put("sCurrentCourse", sCurrentCourse);
        }

        @Override
        protected String getApiPath() {
            return "student/update";
        }

        @Override
        public Class<?> getResponseType() {
            return GetStudentUpdateRes.class;
        }

}
