/*
 * Fills a ListView with the teachers a user has liked, one row each with a round avatar, the name,
 * a line built from rating and lesson count, and the day the teacher was saved. The list passed in
 * is kept as it is and read by position in getCount, getItem and getView, so a caller that changes
 * it must call notifyDataSetChanged.
 */
package com.dorvovan.tiantian.ui.myteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/**
 * 我喜欢的老师 列表 (头像, 姓名, 评分, 总课数, 收藏日期)
 */
public class MyTeacherAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so a null list from the caller still gives zero rows instead of failing in
     * getCount.
     */
    private ArrayList<GetLikeTeacherRes.list> listData = new ArrayList<GetLikeTeacherRes.list>();
    private ImageLoaderMgr imageLoaderMgr;

    public MyTeacherAdapter(Context context, ArrayList<GetLikeTeacherRes.list> listData) {
        this.context = context;
        if (listData != null) this.listData = listData;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay the same for a teacher when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and image, so every field below is set again,
        // including the blank date.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_teacher_layout, parent, false);
        }
        ImageView ivUser = (ImageView) convertView.findViewById(R.id.ivUser);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

        GetLikeTeacherRes.list teacher = listData.get(position);

        // A teacher with no profile image object gives a null address, and the loader is handed
        // that null together with the avatar1 drawable.
        String image = teacher.getUsProfileImgUrl() != null ? teacher.getUsProfileImgUrl().getThumb() : null;
        imageLoaderMgr.DisplayImageRound(image, ivUser, R.drawable.avatar1);
        tvName.setText(teacher.getuName());

        // A missing rating or lesson count shows as 0; the two fill the format string in that
        // order.
        String rating = teacher.gettRating() == null ? "0" : teacher.gettRating();
        String lessonCount = teacher.gettLessonCount() == null ? "0" : teacher.gettLessonCount();
        tvInfo.setText(String.format(context.getString(R.string.my_teacher_info1), rating, lessonCount));

        // ltDtRegist: "yyyy-MM-dd HH:mm:ss"
        String regist = teacher.getLtDtRegist();
        // A value shorter than 10 characters would make the substrings below throw, so it leaves
        // the date blank. Characters 0-3, 5-6 and 8-9 are taken, skipping the separators at 4 and
        // 7, and they are joined with the three unit strings and the info2 suffix.
        if (regist != null && regist.length() >= 10) {
            tvDate.setText(regist.substring(0, 4) + context.getString(R.string.my_teacher_info3_1)
                    + regist.substring(5, 7) + context.getString(R.string.my_teacher_info3_2)
                    + regist.substring(8, 10) + context.getString(R.string.my_teacher_info3_3) + " "
                    + context.getString(R.string.my_teacher_info2));
        } else {
            tvDate.setText("");
        }
        return convertView;
    }
}
