/*
 * Shows one comment and its child replies. The parent arrives as a serialized intent extra and
 * fills a header, while replies are fetched page by page into a RecyclerView inside a
 * pull-to-refresh layout. Refresh, a successful reply and a successful emoji post all clear the
 * list and reload from page 1, while load-more appends the next page. Likes on the header or on a
 * reply go through setBlogLike, and one reused CommentDialog targets either the parent (position
 * -1) or a reply by its position. On leaving, setResultData returns the parent's position only if
 * it was liked on this screen.
 */
package com.dorvovan.tiantian.ui.forest;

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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.BlogComments;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

import org.json.JSONObject;

public class ChildCommentActivity extends BaseActivity {
    private ImageLoaderMgr instance;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request. It starts at 1 and advances only when a response contains at least one
     * item.
     */
    private int page = 1;
    /**
     * When null, the next response becomes the list and a new adapter is built. When non-null, the
     * response is appended. The adapter holds this same list object, so appended items show after
     * notifyDataSetChanged.
     */
    private List<BlogComments.DataBean.ListBean> list;
    private CommentDialog commentDialog;
    private TextView mb_collect, mb_message, mb_like;
    /**
     * Parent comment from the "listBean" extra. It fills the header and is the target whenever the
     * position is -1.
     */
    private BlogComments.DataBean.ListBean listBean;
    private rvAdapter rvAdapter;
    private TextView tv_name, tv_follow, tv_interval, tv_content;
    private ImageView iv_user, iv_emoji;
    /**
     * Index of the parent comment, used to build the child-comments request path.
     */
    private int cIdx;
    /**
     * Target of the shared comment dialog: -1 for the parent, otherwise an index into list.
     */
    private int mPosition;
    /**
     * Set once the parent is liked here, and never cleared. It decides whether setResultData
     * returns parentPos or -1.
     */
    private boolean parentLikeFlag;
    /**
     * Parent's position in the calling screen, read from the "pos" extra with a default of -1.
     */
    private int parentPos;

    /**
     * Precondition: the intent must carry the "listBean" extra, because its fields are read
     * without a null check. getDrawable and getColor on the activity need API 23, hence the
     * annotation. init ends by loading the first page.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {
        instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        listBean = (BlogComments.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        parentPos = getIntent().getIntExtra("pos", -1);
        cIdx = listBean.getCIdx();
        View llHead = findViewById(R.id.ll_head);
        View llMb = findViewById(R.id.ll_mb);
        View fraRv = findViewById(R.id.fra_rv);

        TopTitleBarView tb = (TopTitleBarView) findViewById(R.id.tb);
        tb.findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish, the same order onBackPressed uses, so both
                // exits report it.
                setResultData();
                finish();
            }
        });
        mRefreshLayout = (SmartRefreshLayout) fraRv.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mb_collect = llMb.findViewById(R.id.mb_collect);
        mb_message = llMb.findViewById(R.id.mb_message);
        mb_like = llMb.findViewById(R.id.mb_like);

        tv_name = llHead.findViewById(R.id.tv_name);
        iv_user = llHead.findViewById(R.id.iv_user);
        tv_interval = llHead.findViewById(R.id.tv_interval);
        tv_follow = llHead.findViewById(R.id.tv_follow);
        tv_content = llHead.findViewById(R.id.tv_content);
        iv_emoji = llHead.findViewById(R.id.iv_emoji);

        instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(), iv_user);
        tv_name.setText(listBean.getUName());
        tv_interval.setText(listBean.getCDtRegist());
        tv_content.setText(listBean.getComment());
        tv_follow.setVisibility(View.GONE);

        mb_collect.setVisibility(View.GONE);
        mb_message.setText(listBean.getReplyCount() + "");
        mb_like.setText(listBean.getLikeCount() + "");
        // A parent with isLike == 1 gets the highlighted icon and theme colour; any other value
        // gets the plain icon and translucent colour.
        mb_like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(listBean.getIsLike() == 1 ? R.drawable.like_light : R.drawable.like), null, null, null);
        mb_like.setTextColor(getColor(listBean.getIsLike() == 1 ? R.color.color_theme : R.color.transparent_30));

        String emojiIndex = listBean.getEmojiIndex();

        // The literal text "null" is treated the same as a missing or empty value.
        if (emojiIndex != null && !emojiIndex.isEmpty() && !"null".equals(emojiIndex)) {
            iv_emoji.setVisibility(View.VISIBLE);
            // An entry is either "text: key" or just "key". With two parts, the text replaces the
            // content and the second part is resolved to the image, so "hi: k" shows "hi" and
            // resolves "k". Three or more parts fall to the other branch and resolve ss[0].
            // Resolution goes through the static HomeActivity.context cast to HomeActivity, so
            // that must refer to a HomeActivity.
            String[] ss = emojiIndex.split(": ");
            String emojiUrl = ss.length == 2 ? ((HomeActivity) HomeActivity.context).setAutoImageShow(ss[1]) : ((HomeActivity) HomeActivity.context).setAutoImageShow(ss[0]);

            if (ss.length == 2) {
                tv_content.setText(ss[0]);
            }
            instance.DisplayGif(emojiUrl, iv_emoji);
        }


        mb_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 makes the dialog post against the parent without a reply prefix.
                showCommentDialog(-1);

            }
        });
        mb_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 tells the success callback to update the header rather than a row.
                setBlogLike(-1, "comment", null, listBean.getCIdx() + "");
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing list makes loadData rebuild the adapter from the first page instead of
                // appending.
                list = null;
                page = 1;
                loadData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Requests page `page` of the children of cIdx. An empty page leaves `page` unchanged, so the
     * next load-more asks for the same page again. Whether list is null decides which indicator is
     * finished: the first load and a refresh call finishRefresh, and an append calls
     * finishLoadMore.
     */
    private void loadData() {
        Api.Get("shortBlog/childComments/" + cIdx + "/" + page).a(new f_2<BlogComments>() {
            @Override
            public void onSuccess(a<BlogComments> response) {


                List<BlogComments.DataBean.ListBean> listData = response.c.getData().getList();

                if (listData.size() > 0) {
                    page++;
                }

                if (list == null) {
                    list = listData;
                    mRefreshLayout.finishRefresh();
                    rvAdapter = new rvAdapter(ChildCommentActivity.this, list);
                    mRecyclerView.setAdapter(rvAdapter);
                } else {
                    mRefreshLayout.finishLoadMore();
                    list.addAll(listData);
                    rvAdapter.notifyDataSetChanged();
                }


            }
        });

    }


    /**
     * Posts a text comment, reusing loadData's reset path. Only when response.a is true does it
     * clear the list and reload from page 1, so the new reply appears in server order.
     */
    private void sendComment(String type, String sbIdx, String cIdx, String comment) {


        ApiInterface.sendComment(type, sbIdx, cIdx, comment, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {

                if (response.a) {

                    list = null;
                    page = 1;
                    loadData();

                }

            }
        });

    }

    /**
     * Same flow as sendComment, but posts an emoji string. It reloads only when response.a is
     * true.
     */
    private void sendEmoji(String type, String sbIdx, String cIdx, String emoji) {

        ApiInterface.sendEmoji(type, sbIdx, cIdx, emoji, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {
                if (response.a) {
                    list = null;
                    page = 1;
                    loadData();
                }
            }
        });
    }

    /**
     * pos picks the target: an index into list for a reply, or -1 for the header. The UI changes
     * only after the success callback.
     */
    private void setBlogLike(int pos, String sblType, String sbIdx, String cIdx) {
        ApiInterface.setBlogLike(pos, sblType, sbIdx, cIdx, new f_2<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(a<JSONObject> response) {

                if (pos != -1) {

                    // This local listBean is the reply at pos and shadows the parent field. The
                    // reply is marked liked and its count is raised by one before the rows are
                    // redrawn.
                    BlogComments.DataBean.ListBean listBean = list.get(pos);
                    listBean.setIsLike(1);
                    listBean.setLikeCount(listBean.getLikeCount() + 1);
                    rvAdapter.notifyDataSetChanged();
                } else {

                    parentLikeFlag = true;

                    // The header shows the stored parent count plus one without changing the bean,
                    // so a parent with 4 likes shows 5 on every later like.
                    mb_like.setText(listBean.getLikeCount() + 1 + "");
                    mb_like.setTextColor(getColor(R.color.color_theme));
                    mb_like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(listBean.getIsLike() == 1 ? R.drawable.like_light : R.drawable.like), null, null, null);


                }

            }
        });
    }

    /**
     * Result code 2 carries "pos": parentPos if the parent was liked on this screen, otherwise -1.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("pos", parentLikeFlag ? parentPos : -1);
        setResult(2, intent);
    }


    /**
     * Records the target, then shows the dialog. The dialog and its two listeners are created only
     * on the first call.
     */
    private void showCommentDialog(int position) {
        mPosition = position;
        if (commentDialog == null) {
            commentDialog = new CommentDialog();

            // The dialog is reused, so the target is read from mPosition at click time
            commentDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A reply to a child is posted under that child's cIdx with a reply prefix
                    // naming its author. A comment on the parent is posted exactly as typed.
                    BlogComments.DataBean.ListBean listBean = mPosition == -1 ? ChildCommentActivity.this.listBean : list.get(mPosition);
                    sendComment("comment",
                            null,
                            listBean.getCIdx() + "",
                            mPosition == -1 ? commentDialog.getComment() : "回复 " + listBean.getUName() + ": " + commentDialog.getComment());
                    // Clearing the input before dismissing means the reused dialog opens empty the
                    // next time.
                    commentDialog.setEt("");

                    commentDialog.dismiss();
                }
            });

            commentDialog.setEmojiListener(new CommentDialog.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String emoji) {
                    // Same target rule as the text listener. Prefixing a reply gives the "text:
                    // key" form that the emoji parsing in init and onBindViewHolder splits on ":
                    // ".
                    BlogComments.DataBean.ListBean listBean = mPosition == -1 ? ChildCommentActivity.this.listBean : list.get(mPosition);
                    sendEmoji("comment",
                            null,
                            listBean.getCIdx() + "",
                            mPosition != -1 ? "回复 " + listBean.getUName() + ": " + emoji : emoji);
                    commentDialog.setEt("");

                    commentDialog.dismiss();
                }
            });
        }

        commentDialog.show(getSupportFragmentManager(), "comment_dialog");
    }

    /**
     * Sets the result first, so it is in place when the default back handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        setResultData();
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_comment);
        init();
    }


    /**
     * Binds reply rows from the list reference it is given, which is the activity's list until
     * updateRv replaces it. Clicks call back into the activity's setBlogLike and
     * showCommentDialog.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {

        Context context;
        List<BlogComments.DataBean.ListBean> list;
        private ImageLoaderMgr instance;

        public rvAdapter(Context context, List<BlogComments.DataBean.ListBean> list) {
            this.list = list;
            this.context = context;
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int position) {
            BlogComments.DataBean.ListBean listBean = list.get(position);
            instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(), holder.iv_user);
            holder.tv_name.setText(listBean.getUName());
            holder.tv_interval.setText(listBean.getCDtRegist());
            holder.tv_content.setText(listBean.getComment());
            holder.tv_follow.setVisibility(View.GONE);
            String emojiIndex = listBean.getEmojiIndex();

            if (emojiIndex != null && !emojiIndex.isEmpty() && !"null".equals(emojiIndex)) {

                Log.e("emojiIndex", emojiIndex);
                String[] ss = emojiIndex.split(": ");
                String emojiUrl = ss.length == 2 ? ((HomeActivity) HomeActivity.context).setAutoImageShow(ss[1]) : ((HomeActivity) HomeActivity.context).setAutoImageShow(ss[0]);

                if (ss.length == 2) {
                    holder.tv_content.setText(ss[0]);
                    holder.iv_emoji.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_emoji.setVisibility(View.VISIBLE);
                }
                instance.DisplayGif(emojiUrl, holder.iv_emoji);
            } else {
                holder.iv_emoji.setVisibility(View.GONE);
            }

            holder.mb_like.setText(listBean.getLikeCount() + "");
            holder.mb_like.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(listBean.getIsLike() == 1 ? R.drawable.like_light : R.drawable.like), null, null, null);
            holder.mb_like.setTextColor(context.getColor(listBean.getIsLike() == 1 ? R.color.color_theme : R.color.transparent_35));

            // Both handlers capture the bound position, matching the index into list that
            // setBlogLike and showCommentDialog expect. notifyDataSetChanged rebinds rows, so the
            // captured positions are refreshed after each change.
            holder.mb_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBlogLike(position, "comment", null, listBean.getCIdx() + "");
                }
            });
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showCommentDialog(position);
                    return true;
                }
            });
        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_child_comment, parent, false);
            rvHolder holder = new rvHolder(inflate);
            return holder;
        }

        /**
         * Swaps only the adapter's list and redraws. The activity's list field and page counter
         * are left as they are.
         */
        public void updateRv(List<BlogComments.DataBean.ListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Holds a row's views. The header views are looked up inside ll_head, the same structure
         * the activity uses for the parent header.
         */
        class rvHolder extends RecyclerView.ViewHolder {

            TextView mb_like;
            TextView tv_name, tv_follow, tv_interval, tv_content;
            ImageView iv_user, iv_emoji;
            LinearLayout ll;

            public rvHolder(@NonNull View itemView) {
                super(itemView);
                View llHead = itemView.findViewById(R.id.ll_head);
                mb_like = itemView.findViewById(R.id.mb_like);

                tv_name = llHead.findViewById(R.id.tv_name);
                iv_user = llHead.findViewById(R.id.iv_user);
                tv_interval = llHead.findViewById(R.id.tv_interval);
                tv_follow = llHead.findViewById(R.id.tv_follow);
                tv_content = llHead.findViewById(R.id.tv_content);
                iv_emoji = llHead.findViewById(R.id.iv_emoji);

                ll = itemView.findViewById(R.id.ll);
            }
        }
    }
}
