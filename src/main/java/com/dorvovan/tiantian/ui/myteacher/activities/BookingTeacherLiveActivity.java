/*
 * Lists teacher live classes fetched from board/threeLives and lets the user apply for one.
 * onCreate sets the title from the "title" extra, starts the fetch, then totals three profile
 * counts into applyNum. The fetch callback either installs an rvAdapter or shows the empty panel.
 * Each row's button checks the row's apply state, remaining count and applyNum before opening an
 * ApplyDialog of type 2, whose callback reports the outcome and dismisses it. Tapping the row body
 * shows the teacher's intro in an alert.
 */
package com.dorvovan.tiantian.ui.myteacher.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.Default;
import com.alveto.bean.ThreeLives;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.ApiCallback;
import k.a.b.ApiResponse;

public class BookingTeacherLiveActivity extends BaseActivity {

    private RecyclerView rv;
    private ImageLoaderMgr instance;
    /**
     * Kept in a field so the ApiCallback built inside the click handler can dismiss the dialog it
     * belongs to.
     */
    private ApplyDialog applyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_tracher_live);

        ((TopTitleBarView)findViewById(R.id.llTopBar)).setTitle(getIntent().getStringExtra("title"));

        instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        getThreeLivesList();

        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        // applyNum is the sum of "classCount", "waitCount" and "completeCount" converted by
        // StringUtils.getInt; the fetch above is asynchronous, and rows read this value only when
        // a button is clicked.
        applyNum = StringUtils.getInt(pref.getString("classCount")) + StringUtils.getInt(pref.getString("waitCount")) + StringUtils.getInt(pref.getString("completeCount"));
    }

    private int  applyNum;

    private void getThreeLivesList(){
        // Only onSuccess is overridden here, so this callback changes the screen only on success.
        Api.Get("board/threeLives").send(new ApiCallback<ThreeLives>() {
            @Override
            public void onSuccess(ApiResponse<ThreeLives> response) {
                List<ThreeLives.DataBean.ListBean> list = response.body.getData().getList();
                // A null or empty list shows the empty panel with its text, otherwise a new
                // adapter replaces any earlier one and the panel is hidden.
                if (list != null && list.size() > 0) {
                    rv.setAdapter(new rvAdapter((list)));
                    findViewById(R.id.piano_empty_view).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.piano_empty_view).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.piano_empty_view).findViewById(R.id.tvEmpty)).setText("暂无数据");
                }
            }
        });
    }

    /**
     * Binds each ThreeLives list entry to an item_booking_lives row; the list is kept as passed,
     * not copied here.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder>{

        List<ThreeLives.DataBean.ListBean> list;
        rvAdapter(List<ThreeLives.DataBean.ListBean> datas){  list = datas; }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

            final ThreeLives.DataBean.ListBean listBean = list.get(position);

            instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(), holder.iv, R.drawable.am_logo_n);
            holder.uName.setText(listBean.getUName());
            holder.content.setText(listBean.gettTitle());
            holder.apply_count.setText("本月课次: " + listBean.getBnApplyCount());

            // The icon shows the row's state: apply when hasApply is 1, otherwise booking_class_s
            // while leftCount is above 0, else booking_class_n.
            holder.bt_apply.setImageDrawable(getDrawable(listBean.getHasApply() == 1 ? R.drawable.apply :
                    (listBean.getLeftCount() > 0 ? R.drawable.booking_class_s : R.drawable.booking_class_n)));

            holder.bt_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Already-applied rows and rows with no places left ignore the tap.
                    if(listBean.getHasApply() == 1 || listBean.getLeftCount() == 0){
                        return;
                    }

                    // Applying needs an applyNum of at least 120, e.g. 119 shows a toast and
                    // stops, while 120 goes on to the dialog.
                    if(applyNum < 120){
                        Toast.makeText(BookingTeacherLiveActivity.this, "购买课程大于120节课可申请", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Type 2 makes ApplyDialog post board/threeLivesApply with this row's bnIdx
                    // and uIdx; the apply amount is passed as the number but type 2 hides it.
                    applyDialog = new ApplyDialog(listBean.getBnIdx(), listBean.getUIdx(), "是否申请" + listBean.getUName() + "老师直播课?", listBean.getBnApplyAmount() +"", 2,
                            new ApiCallback<Default>() {
                                @Override
                                public void onSuccess(ApiResponse<Default> response) {
                                    // The toast shows a fixed success text or the server's
                                    // message; only on success does the button switch to
                                    // booking_class_n, and the dialog is dismissed either way.
                                    Toast.makeText(BookingTeacherLiveActivity.this, response.body.isSuccess() ? "提交成功" : response.body.getMessage(), Toast.LENGTH_SHORT).show();
                                    if(response.body.isSuccess()){
                                        holder.bt_apply.setImageDrawable(getDrawable(R.drawable.booking_class_n));
                                    }
                                    applyDialog.dismiss();
                                }
                            });

                    applyDialog.show(getSupportFragmentManager(), "apply");
                }
            });

            // Tapping the row body opens an alert with the teacher's name and intro, closed by its
            // single button.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookingTeacherLiveActivity.this, R.style.BDAlertDialog);
                    alertDialog.setTitle(listBean.getuName());
                    alertDialog.setMessage(listBean.gettIntro());

                    alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type){
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_booking_lives, viewGroup ,false);
            return new ViewHolder(v);
        }

        /**
         * Holds the row's views, looked up once per created holder so binding does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView iv;
            TextView uName;
            TextView content;
            TextView apply_count;
            RatingBar rbEvaluate;
            ImageView bt_apply;
            RelativeLayout rl;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
                content = itemView.findViewById(R.id.content);
                uName = itemView.findViewById(R.id.uName);
                apply_count = itemView.findViewById(R.id.apply_count);
                bt_apply = itemView.findViewById(R.id.bt_apply);
                rl = itemView.findViewById(R.id.rl);
            }
        }
    }
}
