/*
 * Reply of getFavoriteTeachers, made of two public int arrays, teacherIds and ids.
 */
package com.gardeto.apprtc.tiantian;

public class FavoriteTeacherList {
    public int[] teacherIds;
    public int[] ids;
}
