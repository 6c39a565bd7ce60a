/*
 * Shows a dialog pinned to the bottom of the screen where the user types a comment or picks an
 * emoji. The host must configure it before showing it. setClickListener supplies the send button's
 * handler. setEmojiListener decides whether the emoji picker appears at all. setEt sets the text
 * the input box is refilled with. When the view is built, the emoji grid is filled from
 * HomeActivity.emojis. After layout, the input takes focus and the soft keyboard is raised.
 * onStart then stretches the window to full width. The host reads the typed text back through
 * getComment.
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetEmojiRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

import java.util.List;

public class CommentDialog extends AppCompatDialogFragment {
    private RecyclerView rv_emoji;
    private OnEmojiClickListener mEmojiListener;
    private View.OnClickListener mListener;
    private Handler handler = new Handler();
    /**
     * Shared with the emoji adapter, which uses it to draw each emoji as an animated image from
     * its URL.
     */
    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    /**
     * Copied into the input box every time the keyboard is raised. Clearing it through setEt
     * before a dismiss makes the next opening start with an empty box.
     */
    String mEtContext = "";

    /**
     * Refills the input from mEtContext, then makes it focusable and focused, and only then asks
     * the input method service for a keyboard bound to that view.
     */
    private void showSoftInputMethod() {
        /** 设置可获得焦点 */
        et.setText(mEtContext);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        /** 请求获取焦点 */
        et.requestFocus();
        /** 调用系统输入法 */
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }

    /**
     * et is assigned only in onCreateView, so this can be called only after the dialog's view has
     * been created.
     */
    public String getComment() {
        return et.getText().toString();
    }

    EditText et;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        rv_emoji = (RecyclerView) view.findViewById(R.id.rv_emoji);
        // Six emoji cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        rv_emoji.setLayoutManager(layoutManager);
        rv_emoji.setAdapter(new emojiAdapter(HomeActivity.emojis));

        et = view.findViewById(R.id.et_live_chat);
        // Reads mListener at view creation, so setClickListener must be called before the dialog
        // is shown. A listener set afterwards does not reach an already built view.
        view.findViewById(R.id.tv_send).setOnClickListener(mListener);
        // Posted so that the focus and keyboard request run after the view is attached and laid
        // out, not during inflation.
        view.post(new Runnable() {
            @Override
            public void run() {
                showSoftInputMethod();
            }
        });

        LinearLayout llEmoji = (LinearLayout) view.findViewById(R.id.ll_emoji);
        view.findViewById(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji icon toggles the emoji panel between shown and gone.
                llEmoji.setVisibility(llEmoji.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        // Without an emoji listener, both the toggle icon and the grid are hidden. The grid's tap
        // handler, which calls mEmojiListener, is then out of reach.
        if (mEmojiListener == null) {
            view.findViewById(R.id.iv_emoji).setVisibility(View.GONE);
            rv_emoji.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置dialog在屏幕底部
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        // Full screen width, with height following the content. This is done in onStart because
        // the dialog's window exists by then.
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mParams);
    }


    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setEmojiListener(OnEmojiClickListener listener) {
        mEmojiListener = listener;
    }

    public void setEt(String et) {
        mEtContext = et;
    }

    /**
     * Binds each emoji entry to an image cell. A tap passes that entry's index string to
     * mEmojiListener.
     */
    private class emojiAdapter extends RecyclerView.Adapter<emojiAdapter.ViewHolder> {

        private List<GetEmojiRes.Emojis> list;

        emojiAdapter(List<GetEmojiRes.Emojis> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            GetEmojiRes.Emojis emojis = list.get(position);
            instance.DisplayGif(emojis.getUrl(), viewHolder.iv);
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmojiListener.onEmojiClick(emojis.getIndex());
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            return new ViewHolder(inflater);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv;

            public ViewHolder(View v) {
                super(v);
                iv = v.findViewById(R.id.iv);
            }
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String index);
    }

    /**
     * Returns early while this fragment is already added, so a second show call on the same
     * instance does not add it twice.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }
}
