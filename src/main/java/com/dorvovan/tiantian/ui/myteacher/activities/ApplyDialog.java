/*
 * Asks the user to confirm an application in a bottom-anchored dialog and sends the matching API
 * request. The caller supplies ids, a title, a number, a type and an ApiCallback in the
 * constructor; onCreateView fills the text rows by type and wires the confirm button; onStart
 * sizes and places the window. The dialog never dismisses itself, so the callback owns what
 * happens after a send.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alveto.net.Api;
import com.nortevik.TianTian.R;

import k.a.b.ApiCallback;
import k.a.b.ApiRequest;

public class ApplyDialog extends AppCompatDialogFragment {

    /**
     * Fields are set only by the argument constructor; a dialog created through the empty
     * constructor keeps their defaults, so type is 0 and confirm sends nothing.
     */
    ApiCallback callback;
    int rIdx, uIdx;
    int type;
    String tv1, num;

    public ApplyDialog(){
        super();
    }

    public ApplyDialog(int rIdx, int uIdx, String tv1, String num, int type, ApiCallback callback){
        super();
        this.rIdx = rIdx;
        this.uIdx = uIdx;
        this.tv1 = tv1;
        this.num = num;
        this.type = type;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_apply, container, false);
        ((TextView)view.findViewById(R.id.tv)).setText(tv1);

        // From here tv1 names the local TextView, not the String field already used for the title.
        TextView tv1 = view.findViewById(R.id.tv2_1);
        TextView tv2 = view.findViewById(R.id.tv2_2);
        TextView tv3 = view.findViewById(R.id.tv2_3);

        // Type 1 shows the number inside a sentence, type 2 fills the row but hides all three
        // views, and type 3 shows only a fixed line in the first view.
        if(type == 1){
            tv1.setText("当前共有 ");
            tv2.setText(num);
            tv3.setText(" 位学生选择");
        }else  if(type == 2){
            tv1.setText(" 本次课程");
            tv2.setText(num);
            tv3.setText(" 元");
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        }else if(type == 3){
            tv1.setText("后台小姐姐正在为您安排");
        }

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequest request = null;

                // Type 2 posts to board/threeLivesApply with rIdx sent as "bnIdx", and type 1
                // posts to reservation/comment with "rIdx"; any other type leaves request null.
                switch (type){
                    case 2:
                        request = Api.Post("board/threeLivesApply");
                        request.param("bnIdx", rIdx);
                        break;
                    case 1:
                        request = Api.Post("reservation/comment");
                        request.param("rIdx", rIdx);
                        break;
                }

                // Types 3 and 0 build no request, so confirm does nothing for them.
                if (request == null)
                    return;

                // uIdx is added to either request, and the caller's callback receives the
                // response.
                request.param("uIdx", uIdx);
                request.send(callback);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window settings are applied in onStart because the dialog window is in place by then; it
        // stretches across the screen, hugs its content and sits at the bottom over a transparent
        // background.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }
}
