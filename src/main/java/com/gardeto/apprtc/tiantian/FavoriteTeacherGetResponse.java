/*
 * Reply to setFavoriteTeacher, carrying only the teacher id.
 */
package com.gardeto.apprtc.tiantian;

public class FavoriteTeacherGetResponse {
    private int teacherId;

    public int getTeacherId() {
        return teacherId;
    }
}
