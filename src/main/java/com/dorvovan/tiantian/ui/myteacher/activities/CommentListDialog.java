/*
 * Shows a dialog that lists the masters returned for one rIdx and lets the user ask one of them
 * for a review. onCreateView inflates the layout and requests
 * "teacher/reviewMasters/{rIdx}/{page}". When onSuccess arrives, it attaches a vertical layout
 * manager and a fresh adapter to the RecyclerView. onStart reshapes the window into a full-width
 * sheet at the bottom of the screen. A row's button opens an ApplyDialog for that master and
 * closes this list, and the ApplyDialog's callback reports the result and closes the ApplyDialog.
 */
package com.dorvovan.tiantian.ui.myteacher.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.Default;
import com.alveto.bean.ReviewMasters;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class CommentListDialog extends AppCompatDialogFragment {
    private RecyclerView rv;
   /**
    * Sent as the last path segment of the request and never changed here, so every request asks
    * for page 1.
    */
   int page = 1;
   int rIdx;
   /**
    * Kept in a field so the anonymous callback built inside onClick can dismiss the same
    * ApplyDialog that was shown.
    */
   private ApplyDialog applyDialog;

    /**
     * The fragment framework calls this constructor when it re-creates the dialog; rIdx then stays
     * 0 because it is not stored in the arguments.
     */
    public CommentListDialog(){
        super();
    }

    public CommentListDialog(int rIdx) {
        this.rIdx=rIdx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.item_comment_teacher, container, false);
        rv = inflate.findViewById(R.id.rv);
        // The request starts before the view is returned, but rv is already assigned, which
        // onSuccess relies on.
        getNetData();
        return inflate;
    }
     private void getNetData(){
         // For example, rIdx 12 and page 1 give the path "teacher/reviewMasters/12/1".
         Api.Get("teacher/reviewMasters/"+rIdx+"/"+page).a(new f_2<ReviewMasters>() {
             @Override
             public void onSuccess(a<ReviewMasters> r) {
                 List<ReviewMasters.DataBean.ListBean> list = r.c.getData().getList();
                 rv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                 // Each response replaces the adapter, so its list is shown on its own rather than
                 // added to earlier rows.
                 rv.setAdapter(new rvAdapter(list));
             }
         });
     }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout's own background define what is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height pins the dialog to the
        // screen edge, as tall as its content.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {
       List<ReviewMasters.DataBean.ListBean> list;
        private ImageLoaderMgr instance;

        rvAdapter(List<ReviewMasters.DataBean.ListBean> list) {
            this.list = list;
            // Uses the application context, so the loader holds no reference to this dialog.
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            final ReviewMasters.DataBean.ListBean listBean = list.get(i);
            instance.DisplayImage(listBean.getUsProfileImgUrl().getOriginal(),holder.imageView, R.drawable.am_logo_n);
            holder.tv_name.setText(listBean.getUName());
            holder.tv_content.setText(listBean.getTIntro());
            // Shows a fixed label followed by the master's this-week apply count.
            holder.tv_apply.setText("已申请人数: "+listBean.getThisWeekApplyCount());
            // Only a hasApply of exactly 1 gives the already-applied text, and any other value
            // gives the request text.
            holder.tv_bt.setText(listBean.getHasApply()==1?"已申请":"请他点评");
            holder.tv_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows already applied to do nothing, which matches the label set
                    // above.
                    if (listBean.getHasApply()==1) return;
                     // Passes rIdx, the master's UIdx, a confirmation question built from the
                     // master's name, the wait count as a string, the literal 1, and a callback.
                     applyDialog = new ApplyDialog(rIdx,listBean.getUIdx(), "是否选择"+listBean.getUName()+"老师为你点评?", ""+listBean.getWaitCount(),1,new f_2<Default>() {
                        @Override
                        public void onSuccess(a<Default> r) {
                            Default data = r.c;
                            // Shows the success text when isSuccess is true, otherwise the
                            // server's message. The application context is used because this list
                            // has already been dismissed by then.
                            Toast.makeText(BaseApplication.getContext(),data.isSuccess()?"提交成功":data.getMessage(),Toast.LENGTH_SHORT).show();
                            applyDialog.dismiss();
                        }

                    });
                    // The confirmation is added through this fragment's manager while it is still
                    // attached, and the list then closes so only the confirmation remains.
                    applyDialog.show(getFragmentManager(),"apply");
                    dismiss();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_reviews_masters, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tv_name;
            TextView tv_content, tv_bt, tv_apply;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_bt = itemView.findViewById(R.id.tv_bt);
                tv_apply = itemView.findViewById(R.id.tv_apply);
            }
        }
    }
}
