/*
 * Lists the comments on one short blog entry, chosen by the sbIdx argument, with pull-to-refresh
 * and load-more. loadData fetches one page and either builds a new adapter (when list is null) or
 * appends to the existing one. updataFragment resets list and page to restart from page 1.
 * sendComment and sendEmoji call it when their response's a flag is set. Each row shows a comment,
 * its child replies, a like button and a reply button. The reply button opens one shared
 * CommentDialog, whose handlers post a blog-level or a comment-level reply depending on mPosition.
 */
package com.dorvovan.tiantian.ui.forest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.BlogComments;
import com.alveto.bean.BlogComments.DataBean.ListBean;
import com.alveto.bean.BlogComments.DataBean.ListBean.ChildCommentBean;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.alveto.utils.StringConvert;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

import org.json.JSONObject;

public class CommentItemFragment extends Fragment {

    protected RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Next page number to request. Starts at 1, advances only when a page returns rows, and goes
     * back to 1 in updataFragment.
     */
    private int page = 1;
    private int sbIdx;
    /**
     * Null means the next loaded page is treated as the first: loadData then attaches a new
     * adapter instead of appending.
     */
    private List<ListBean> list;
    private rvAdapter rvAdapter;
    /**
     * Created on first use and then reused. Its listeners read mPosition and bean at click time,
     * so they always act on the row picked last.
     */
    private CommentDialog commentDialog;
    /**
     * The comment being replied to. Replaced only when showCommentDialog gets a real row; a
     * position of -1 leaves it as it was.
     */
    private ListBean bean = new ListBean();
    /**
     * -1 means a reply to the blog entry itself. Any other value is the row index of the comment
     * being replied to.
     */
    private int mPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forest_item, container, false);

        init(view);

        return view;
    }

    private void init(View v) {
        // Set by newInstance; if the key is missing it falls back to 0.
        sbIdx = getArguments().getInt("sbIdx", 0);
        loadData();
        mRefreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh drops the loaded rows and starts again from page 1.
                updataFragment();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page value, which already points one past the last page
                // that returned rows.
                loadData();
            }
        });


        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        getArguments().getBoolean("scroll", false);
    }

    private void loadData() {
        // For sbIdx 42 and page 3 the path is shortBlog/comments/42/3.
        String url = "shortBlog/comments/" + sbIdx + "/" + page;
        Api.Get(url).a(new f_2<BlogComments>() {
            @Override
            public void onSuccess(a<BlogComments> response) {
                // When response.a is false, both indicators are stopped, because this callback
                // cannot tell whether a refresh or a load-more started it. response.b is shown as
                // a toast only while the fragment still has a context.
                if (!response.a) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.finishRefresh();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), response.b, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                List<ListBean> data = response.c.getData().getList();
                // An empty page leaves page unchanged, so the next load-more asks for the same
                // page again.
                if (data.size() > 0) {
                    page++;
                }
                // After a reset, the fetched list object itself becomes list and a new adapter is
                // attached. This also replaces whatever rows were on screen.
                if (list == null) {
                    list = data;
                    mRefreshLayout.finishRefresh();
                    rvAdapter = new rvAdapter(getContext(), list);
                    mRecyclerView.setAdapter(rvAdapter);
                } else {
                    // Appends go into the same list instance the adapter was given, so
                    // notifyDataSetChanged picks up the new rows.
                    mRefreshLayout.finishLoadMore();
                    list.addAll(data);
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * The only place that puts sbIdx into the arguments that init reads.
     */
    public static CommentItemFragment newInstance(int sbIdx) {
        Bundle args = new Bundle();
        args.putInt("sbIdx", sbIdx);
        CommentItemFragment fragment = new CommentItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts a text reply. When response.a is true, the whole list is reloaded from page 1 so the
     * new reply shows up.
     */
    private void sendComment(String classification, String sbIdx, String cIdx, String comment) {
        ApiInterface.sendComment(classification, sbIdx, cIdx, comment, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {
                if (response.a) {
                    updataFragment();
                }
            }
        });
    }

    /**
     * Same flow as sendComment, but sends an emoji index instead of text.
     */
    private void sendEmoji(String classification, String sbIdx, String cIdx, String emojiIdx) {
        ApiInterface.sendEmoji(classification, sbIdx, cIdx, emojiIdx, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {
                if (response.a) {
                    updataFragment();
                }
            }
        });
    }


    private void setBlogLike(int position, String classification, String sbIdx, String cIdx) {
        ApiInterface.setBlogLike(position, classification, sbIdx, cIdx, new f_2<JSONObject>() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(a<JSONObject> response) {

                if ("comment".equals(classification)) {
                    ListBean listBean = list.get(position);
                    listBean.setIsLike(1);
                    listBean.setLikeCount(listBean.getLikeCount() + 1);
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Request code 3 is used when a row opens ChildCommentActivity. A result code 2 carrying pos
     * marks that row liked and raises its count by one locally, with no reload. pos is -1 when the
     * extra is absent, which is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == 3) {
            int pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                ListBean listBean = list.get(pos);
                listBean.setIsLike(1);
                listBean.setLikeCount(listBean.getLikeCount() + 1);
                rvAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Holds the same list object as the fragment, so loadData's appends appear here. updateRv
     * swaps in another list.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {

        List<ListBean> list;
        Context context;
        private ImageLoaderMgr instance;

        public rvAdapter(Context context, List<ListBean> list) {
            this.list = list;
            this.context = context;
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int i) {
            // Rows are recycled, so the child reply views added for an earlier binding are removed
            // before this row's are added.
            holder.ll_child.removeAllViews();
            ListBean listBean = list.get(i);
            List<ChildCommentBean> childComment = listBean.getChildComment();
            if (childComment != null) {
                for (ChildCommentBean childCommentBean : childComment) {
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_text, null, false);
                    TextView tv_content = inflate.findViewById(R.id.tv_content);
                    ImageView iv_emoji = inflate.findViewById(R.id.iv_emoji);
                    String comment = childCommentBean.getComment();
                    String user = childCommentBean.getUName() + ":";
                    String emojiIndex = childCommentBean.getEmojiIndex();
                    // An emoji reply stores its text and an emoji key joined by ": ". The literal
                    // string "null" counts as no emoji. Example: user u with "ok: e1" shows
                    // "u:ok", and the image comes from setAutoImageShow("e1"). Any other part
                    // count shows only "u:" and uses the first part for the image.
                    if (emojiIndex != null && !emojiIndex.isEmpty() && !"null".equals(emojiIndex)) {
                        String[] split = emojiIndex.split(": ");
                        if (split.length == 2) {
                            tv_content.setText(user + split[0]);
                            iv_emoji.setVisibility(View.VISIBLE);
                            String s = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[1]);
                            instance.DisplayGif(s, iv_emoji);
                        } else {
                            tv_content.setText(StringConvert.convertSpannable(user, ""));
                            iv_emoji.setVisibility(View.VISIBLE);
                            String s = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[0]);
                            instance.DisplayGif(s, iv_emoji);
                        }
                    } else {
                        // A plain reply shows the name label followed by the comment text.
                        tv_content.setText(StringConvert.convertSpannable(user, comment));
                    }


                    holder.ll_child.addView(inflate);
                }
                // Only rows with more than four replies get a "共 N条回复 >>>" link. It opens
                // ChildCommentActivity with this row's bean and position under request code 3,
                // which onActivityResult handles.
                if (listBean.getReplyCount() > 4) {
                    TextView textView = new TextView(context);
                    textView.setText(StringConvert.convertSpannable("共 " + listBean.getReplyCount() + "条回复 >>>", ""));
                    holder.ll_child.addView(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChildCommentActivity.class);
                            intent.putExtra("listBean", listBean);
                            intent.putExtra("pos", i);
                            startActivityForResult(intent, 3);
                        }
                    });

                }
            }


            instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(), holder.iv_user);

            holder.tv_name.setText(listBean.getUName());
            holder.tv_interval.setText(listBean.getCDtRegist());
            holder.tv_content.setText(listBean.getComment());


            // The follow label and collect button are always hidden in this list.
            holder.tv_follow.setVisibility(View.GONE);
            holder.mb_collect.setVisibility(View.GONE);

            holder.mb_message.setText("" + listBean.getReplyCount());
            holder.mb_like.setText("" + listBean.getLikeCount());
            // isLike of 1 selects the highlighted icon and theme colour. Any other value selects
            // the plain icon and the transparent_35 colour.
            holder.mb_like.setCompoundDrawablesWithIntrinsicBounds(listBean.getIsLike() == 1 ? context.getDrawable(R.drawable.like_light) : context.getDrawable(R.drawable.like), null, null, null);
            holder.mb_like.setTextColor(listBean.getIsLike() == 1 ? context.getColor(R.color.color_theme) : context.getColor(R.color.transparent_35));

            holder.mb_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Targets this row, so the dialog's send posts a comment-level reply carrying
                    // the row's cIdx.
                    showCommentDialog(i);
                }
            });

            holder.mb_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes the comment by its cIdx, with no sbIdx. When response.a is true, the
                    // bound bean is marked liked and its count raised by one locally, without a
                    // reload.
                    ApiInterface.setBlogLike(i, "comment", null, "" + listBean.getCIdx(), new f_2<JSONObject>() {
                        @Override
                        public void onSuccess(a<JSONObject> response) {
                            if (response.a) {
                                listBean.setIsLike(1);
                                listBean.setLikeCount(listBean.getLikeCount() + 1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            // Hidden first, so a recycled row does not keep showing another comment's emoji.
            holder.iv_emoji.setVisibility(View.GONE);
            String emojiIndex = listBean.getEmojiIndex();
            // Same ": " format as the child replies. With two parts, the first replaces the
            // comment text and the second picks the image. With one part, the comment text stays
            // and that part picks the image. More than two parts leave the row without an emoji.
            if (emojiIndex != null && !emojiIndex.isEmpty() && !"null".equals(emojiIndex)) {
                Log.e("emojiIndex", emojiIndex);
                String[] split = emojiIndex.split(": ");
                if (split == null) {
                    return;
                }
                if (split.length == 2) {
                    holder.tv_content.setText(split[0]);
                    holder.iv_emoji.setVisibility(View.VISIBLE);
                    String s = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[1]);
                    instance.DisplayGif(s, holder.iv_emoji);
                } else if (split.length == 1) {
                    holder.iv_emoji.setVisibility(View.VISIBLE);
                    String s = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[0]);
                    instance.DisplayGif(s, holder.iv_emoji);
                }
            }
        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
            return new rvHolder(inflate);
        }

        public void updateRv(List<ListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Name, avatar, time, follow, content and emoji views are looked up inside ll_head. The
         * action buttons are looked up inside ll_mb.
         */
        class rvHolder extends RecyclerView.ViewHolder {

            TextView mb_like;
            TextView mb_message;
            TextView mb_collect;
            LinearLayout ll_child;
            ImageView iv_user;
            ImageView iv_emoji;
            TextView tv_name;
            TextView tv_interval;
            TextView tv_follow;
            TextView tv_content;

            public rvHolder(View v) {
                super(v);
                View viewById1 = v.findViewById(R.id.ll_head);
                ll_child = v.findViewById(R.id.ll_child_comment);
                View viewById = v.findViewById(R.id.ll_mb);
                mb_collect = viewById.findViewById(R.id.mb_collect);
                mb_message = viewById.findViewById(R.id.mb_message);
                mb_like = viewById.findViewById(R.id.mb_like);
                tv_name = viewById1.findViewById(R.id.tv_name);
                iv_user = viewById1.findViewById(R.id.iv_user);
                tv_interval = viewById1.findViewById(R.id.tv_interval);
                tv_follow = viewById1.findViewById(R.id.tv_follow);
                tv_content = viewById1.findViewById(R.id.tv_content);
                iv_emoji = viewById1.findViewById(R.id.iv_emoji);
            }
        }
    }

    /**
     * -1 targets the blog entry, and any other value targets the comment at that row. The dialog's
     * listeners read mPosition and bean later, when the user sends.
     */
    public void showCommentDialog(int i) {
        mPosition = i;
        if (i != -1) {
            bean = list.get(i);
        }

        // Listeners are attached only once, at creation. They read the fields above rather than
        // capturing i, so reuse with a new row still works.
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
            commentDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With mPosition -1 and sbIdx 42 this sends ("blog", "42", null, text). For a
                    // row it sends ("comment", null, that row's cIdx, text).
                    sendComment(mPosition == -1 ? "blog" : "comment", mPosition == -1 ? sbIdx + "" : null, mPosition == -1 ? null : bean.getCIdx() + "", commentDialog.getComment());
                    // showSoftInputMethod refills the box from this stored text, so clearing it
                    // makes the next opening start empty.
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                }
            });
            commentDialog.setEmojiListener(new CommentDialog.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String index) {
                    sendEmoji(mPosition == -1 ? "blog" : "comment", mPosition == -1 ? sbIdx + "" : null, mPosition == -1 ? null : bean.getCIdx() + "", index);
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                }
            });
        }


        // CommentDialog.show returns early if the dialog is already added, so repeated taps do not
        // stack it.
        commentDialog.show(getFragmentManager(), "comment_dialog");


    }

    /**
     * Setting list to null makes the next loadData build a fresh adapter instead of appending, and
     * page 1 restarts paging.
     */
    public void updataFragment() {
        list = null;
        page = 1;
        loadData();
    }
}
