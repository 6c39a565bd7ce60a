/*
 * Tests the forest feed, post details, comments, people's pages, the ranking and the piano contest
 * pages, each as a different fixture student on the stub server. Most tests reach the feed through
 * forest, which logs in and taps the llBuy tab. Taps on a post's own buttons go through tapPost,
 * so that a comment's buttons with the same id are not hit. Screens are compared as text from
 * app.screen(), with DOTALL regexes fixing the order of posts and names, and toasts are read from
 * ShadowToast or from the screen text. Several tests end with back steps that close the screens
 * they opened.
 */
package com.dorvovan.tiantian.ui.forest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alveto.bean.PianoUserInfo;
import com.alveto.net.Api;
import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.nortevik.TianTian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import k.a.b.a;
import k.a.b.f_2;

public class ForestTest extends AppTest {
    /**
     * The text of one post, used both to tap it in the feed and to find it in the lists.
     */
    static final String CHOPIN = "肖邦《小狗圆舞曲》练了一个月，终于完整弹下来了！";

    /** Taps one of the post's own buttons on its page, where each comment below has buttons of the same ids. */
    private static void tapPost(AppDriver app, int id) throws Exception {
        // Searching inside R.id.main first keeps the lookup to the post itself, because a lookup
        // on the whole activity could return the same id from a comment below. performClick runs
        // the listener directly, without hit-testing.
        app.current().findViewById(R.id.main).findViewById(id).performClick();
        app.settle(2000);
    }

    /** From the launcher: log in, then Home's forest tab. */
    static AppDriver forest(String id, String password) throws Exception {
        // Package-private and static, so other tests in this package can also start from the feed.
        AppDriver app = new AppDriver().logIn(id, password);
        app.tap("llBuy");
        return app;
    }

    @Test
    public void feedShowsThePostsAndTheStudentsCollectsAndFavourites() throws Exception {
        AppDriver app = forest("student1", "pass1234");
        String feed = app.screen();
        // Order matters: the first post must come before the second in the feed.
        assertTrue(feed.matches("(?s).*\"" + CHOPIN + "\".*\"新买的琴到家啦\".*"));
        assertTrue(feed.contains("tv_content [TextView] \"陈小雨:太厉害了！\""));

        app.tap("llAchievement");
        app.tap("我的收藏");
        String collects = app.screen();
        assertTrue(collects.matches("(?s).*\"" + CHOPIN + "\".*\"新买的琴到家啦\".*"));
        assertTrue(!collects.contains("《致爱丽丝》四手联弹，和妈妈一起"));
        app.back();
        app.tap("我的点赞");
        String favourites = app.screen();
        assertTrue(favourites.matches("(?s).*\"" + CHOPIN + "\".*\"《致爱丽丝》四手联弹，和妈妈一起\".*"));
        // The two lists differ: each holds a post the other lacks, and both hold the first post.
        assertTrue(!favourites.contains("新买的琴到家啦"));
    }

    @Test
    public void aVideoIsLikedAndCollectedOnTheServerAndTheFeedCountsIt() throws Exception {
        AppDriver app = forest("student3", "pass9012");
        app.tap(CHOPIN);
        assertTrue(app.current() instanceof ForestItemDetailsActivity);
        tapPost(app, R.id.mb_like);
        tapPost(app, R.id.mb_like);              // a second like is not counted again
        tapPost(app, R.id.mb_collect);
        String details = app.screen();
        assertTrue(details.contains("mb_like [TextView] \"24\""));
        assertTrue(details.contains("mb_collect [TextView] \"7\""));
        app.tap("iv_content_img");
        // Compared by simple name, with no reference to the class itself.
        assertEquals("VideoClassActivity", app.current().getClass().getSimpleName());
        app.back();
        // Two backs lead from the video to the details and then to the feed, where the like count
        // must already show 24.
        app.back();
        assertTrue(app.screen().contains("mb_like [TextView] \"24\""));
        app.tap("关 注");                        // an author followed from the feed, then no longer
        assertTrue(app.screen().contains("tv_follow [TextView] \"已关注\""));
        // Tapping the button again by its new text undoes the follow, and that text is then gone
        // from the whole screen.
        app.tap("已关注");
        assertTrue(!app.screen().contains("已关注"));

        app.tap("llAchievement");
        app.tap("我的点赞");                     // asked of the server again
        // Within the post, the collect count comes before the like count in the screen text.
        assertTrue(app.screen().matches("(?s).*\"" + CHOPIN + "\".*mb_collect \\[TextView\\] \"7\".*mb_like \\[TextView\\] \"24\".*"));
    }

    @Test
    public void aCommentAnEmojiAndAReplyAreWrittenAndTheRepliesRead() throws Exception {
        AppDriver app = forest("student1", "pass1234");
        app.tap(CHOPIN);
        tapPost(app, R.id.mb_message);
        app.type("et_live_chat", "弹得真好");
        app.tap("tv_send");
        String comments = app.screen();
        // The new comment must be the first item of rv, with its lines indented two spaces under
        // it, and the existing comment follows it.
        assertTrue(comments, comments.matches("(?s).*rv \\[RecyclerView\\]\n  ll_head \\[LinearLayout\\]\n  iv_user \\[ImageView\\]\n  tv_name \\[TextView\\] \"李小明\"\n.*tv_content \\[TextView\\] \"弹得真好\".*\"太厉害了！\".*"));

        tapPost(app, R.id.mb_message);
        app.tap("iv");                           // an emoji from those under the field
        String withEmoji = app.screen();
        // An emoji comment shows tv_content with no text, followed by iv_emoji, and now sits
        // first, above the text comment. tv_interval may hold any non-empty text.
        assertTrue(withEmoji, withEmoji.matches("(?s).*rv \\[RecyclerView\\]\n  ll_head \\[LinearLayout\\]\n  iv_user \\[ImageView\\]\n  tv_name \\[TextView\\] \"李小明\"\n  tv_interval \\[TextView\\] \"[^\"]+\"\n  tv_content \\[TextView\\]\n  iv_emoji.*\"弹得真好\".*"));

        app.tap("5");                            // the replies of 陈小雨's comment
        app.type("et_live_chat", "我也想学");
        app.tap("tv_send");
        // Tapped by its text, which carries the count 6 after this reply. The replies screen's
        // mb_message shows the same 6.
        app.tap("共 6条回复 >>>");
        assertTrue(app.current() instanceof ChildCommentActivity);
        String replies = app.screen();
        // The parent comment comes first, then the replies in order, with the new reply before the
        // older one.
        assertTrue(replies, replies.matches("(?s).*tv_content \\[TextView\\] \"太厉害了！\".*mb_message \\[TextView\\] \"6\".*\"李小明\".*\"我也想学\".*\"林莉莉\".*\"谢谢！\".*"));
        app.tap("mb_message");                   // a reply to 陈小雨's comment itself
        app.type("et_live_chat", "一起练吧");
        app.tap("tv_send");
        replies = app.screen();
        assertTrue(replies, replies.contains("\"一起练吧\""));
        app.back();
        app.back();
    }

    @Test
    public void aPersonsPageShowsTheirFiguresAndIsFollowedFromThere() throws Exception {
        AppDriver app = forest("student3", "pass9012");
        app.tap("iv_more");
        // Tapped by name in the ranking that iv_more opens.
        app.tap("林莉莉");
        assertTrue(app.current() instanceof BlogUserDetailsActivity);
        String page = app.screen();
        assertTrue(page, page.contains("tv_user [TextView] \"林莉莉\""));
        assertTrue(page.contains("tv_follow [TextView] \"关注\""));
        assertTrue(page.contains("\"3 粉丝\""));
        assertTrue(page.contains(CHOPIN));
        app.tap("tv_follow");
        // Following raises the follower count from 3 to 4.
        assertTrue(app.screen().contains("\"4 粉丝\""));
        app.back();
        app.tap("林莉莉");                        // asked of the server again
        page = app.screen();
        assertTrue(page, page.contains("tv_follow [TextView] \"已关注\""));
        assertTrue(page.contains("\"4 粉丝\""));
        app.tap("tv_follow");
        // Unfollowing brings the count back to 3, where the test found it.
        assertTrue(app.screen().contains("\"3 粉丝\""));
        app.back();
        app.back();
    }

    @Test
    public void aPlayerReadsTheNewsSignsInChoosesAVideoQueriesTheScoreAndCannotPayForTheVideos() throws Exception {
        AppDriver app = new AppDriver().logIn("student6", "pass2468");
        app.tap("llHome");
        app.tap("iv_piano");
        assertTrue(app.current() instanceof PianoContestActivity);
        String contest = app.screen();
        assertTrue(contest, contest.contains("尊敬的周悦选手,您参加的A-017-少儿B组 自选曲目  距您的比赛开始还有12天"));
        assertTrue(contest.contains("\"比赛场地:天天音乐厅(北京市东城区王府井大街1号)\""));
        assertTrue(contest.matches("(?s).*\"上届冠军演奏回顾\".*\"评委老师介绍\".*\"第三届天天钢琴大赛开始报名\".*"));
        app.tap("signIn_bt");
        // A one-element array so the anonymous callback can hand the data back. It is read only
        // after the settle below.
        PianoUserInfo.DataDTO[] info = new PianoUserInfo.DataDTO[1];
        Api.Get("dorvovanActivity/info").a(new f_2<PianoUserInfo>() {   // asked of the server as the page asks
            @Override
            public void onSuccess(a<PianoUserInfo> response) {
                info[0] = response.c.getData();
            }
        });
        app.settle(2000);
        // Y after the sign-in tapped above, as the server reports it to the same request the page
        // makes.
        assertEquals("Y", info[0].getsInfo().getHasSign());

        app.tap("piano_tab_3");
        String videos = app.screen();
        // Videos are listed in score order, 91.5 before 88.0.
        assertTrue(videos, videos.matches("(?s).*\"周悦\".*\"得分:91.5\".*\"陈小雨\".*\"得分:88.0\".*\"赵浩然\".*"));
        app.tap("陈小雨");                        // a video chosen plays
        assertEquals("VideoClassActivity", app.current().getClass().getSimpleName());
        app.back();
        app.back();

        app.tap("piano_tab_2");
        String score = app.screen();
        assertTrue(score, score.contains("totalScore [TextView] \"91.5\""));
        assertTrue(score.contains("et5 [EditText] \"莫扎特 C大调奏鸣曲 K545\""));
        app.tap("go_video");
        assertTrue(app.current() instanceof PianoVideoMemberActivity);
        app.tap("tvBuy");                        // WeChat, chosen at first, is not installed here
        app.settle(2000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        app.tap("llPay2");
        app.tap("tvBuy");                        // Alipay's stand-in answers unpaid
        app.settle(3000);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        app.back();
        app.back();
        app.back();
    }

    @Test
    public void theRankingTheFamousTeachersLivesAndAPicturesPreview() throws Exception {
        AppDriver app = forest("student6", "pass2468");
        app.tap("新买的琴到家啦");
        app.tap("iv_content_img");
        assertTrue(app.current() instanceof PreviewActivity);
        assertTrue(app.screen().contains("photo_view"));
        app.back();
        app.back();

        app.tap("iv_more");
        String ranking = app.screen();
        // The ranking goes by count, 48, 36 and 30, each count on the line just before its name,
        // and a fourth entry is shown by its tv_rank.
        assertTrue(ranking, ranking.matches("(?s).*\"48\"\n  tv_name \\[TextView\\] \"林莉莉\".*\"36\"\n  tv_name \\[TextView\\] \"陈小雨\".*\"30\"\n  tv_name \\[TextView\\] \"赵浩然\".*tv_rank \\[TextView\\] \"4\".*"));
        app.back();

        app.tap("llHome");
        app.tap("iv_piano");
        app.tap("piano_tab_4");
        String lives = app.screen();
        // Each live is followed by its state, with the one on now before the one not yet started.
        assertTrue(lives, lives.matches("(?s).*\"评委公开课：奏鸣曲的句法\".*\"直播中\".*\"赛前答疑\".*\"未开始\".*"));
        app.tap("评委公开课：奏鸣曲的句法");            // on now, and the videos are not paid for
        assertTrue(app.current() instanceof PianoVideoMemberActivity);
        app.back();
        app.back();
        app.back();
    }

    @Test
    public void whoIsNoPlayerIsToldTheScoresAndLivesAreForPlayers() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llHome");
        app.tap("iv_piano");
        app.tap("piano_tab_2");
        // The same toast appears for both tabs, and the screen stays on the contest page, so the
        // tab is refused rather than opened.
        assertEquals("仅对参加比赛的选手开放", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof PianoContestActivity);
        app.tap("piano_tab_4");
        assertEquals("仅对参加比赛的选手开放", ShadowToast.getTextOfLatestToast());
        app.back();
    }
}
