/*
 * Robolectric tests for the offline-campaign screen and the detail, album and photo screens it
 * opens, run against a mock HTTP server. setUp wraps the inherited dispatcher so that API calls
 * told apart by a "method" parameter get the replies stored through api(), and all other requests
 * fall back to the path-based replies. Each test starts the activity from a list or banner intent,
 * waits for the asynchronous loads with await, and then checks the recorded requests, the rendered
 * views and the intents the screen starts. Tests change replies mid-run by re-registering a method
 * and then sending the "login" or "signup" broadcasts that make the screen reload.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.rongxian.link.PictureAdv;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.PhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.row;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffLineCampaignActivityTest extends RobolectricCase {
    /**
     * Campaign as the list hands it over; its ID 8 is the ActivityID and articleId that the
     * requests are checked for.
     */
    static final String CAMPAIGN = j("{'ID':8,'type':'2','name':'线下徒步','posterUrl':'http://img.example/o.jpg','status':'2','joinNumber':'30'}");
    static final String COMMENTS = j("[{'name':'13800002222','comment':'好活动','showcreatetime':'2017-06-01 10:00:00','logo':''}]");
    /**
     * Maps a method name to its canned reply; it is a concurrent map because dispatch runs on the
     * server's threads while tests keep replacing entries.
     */
    private final Map<String, MockResponse> methods = new ConcurrentHashMap<>();

    /**
     * Builds a detail reply whose Status and SignUpStatus set the sign-up button, as tabulated in
     * the sign-up test; its HTML carries a fixed 600px max-width that the detail screen is checked
     * to rewrite.
     */
    static String detail(String status, String signUp) {
        return j("{'ActivityID':8,'Title':'徒步大会','Time':'2017-06-01 09:00','Address':'融县广场','DetailsSum':'一起走','HeaderImgUrl':'http://img.example/h.jpg',"
                + "'ActivityDetailsHtml':'<p style=\\\"max-width:600px\\\">路线<img src=\\\"http://img.example/d.jpg\\\"/></p>','Status':'" + status + "','SignUpStatus':'" + signUp + "',"
                + "'SignUpPropsJson':[{'Name':'姓名','Type':'TEXT'}]}");
    }

    /** Answers MyConfig.HttpCodeUrl by its "method" parameter (query or form). */
    private void api(String method, String json) {
        // Registering the same method again replaces the earlier reply, which is how tests switch
        // a call from failing to succeeding mid-test.
        methods.put(method, new MockResponse().setBody(json));
    }

    @Before
    public void setUp() {
        MyConfig.minLike = 1;
        // The previous dispatcher is kept so the base class's path routes still answer every
        // request that no method entry covers.
        final Dispatcher paths = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The path answer is computed for every request first and is replaced only when a
                // method entry exists.
                MockResponse byPath = paths.dispatch(request);
                String method = url(request).queryParameter("method");
                // The body is cloned so that reading it here leaves the recorded request's body
                // intact for the comment test, which reads it again.
                String form = request.getBody().clone().readUtf8();
                if (method == null && form.contains("method=")) {
                    // When the query has no method, the form body is searched; for example
                    // "articleId=8&method=addComment&x=1" yields "addComment".
                    method = form.replaceAll(".*method=([^&]*).*", "$1");
                }
                MockResponse byMethod = method == null ? null : methods.get(method);
                return byMethod == null ? byPath : byMethod;
            }
        });
        // Defaults for a normal visit: the scan is acknowledged, the detail's button reads 立即报名,
        // one comment is returned and four album photos; tests override these before or after
        // starting.
        api("scanActivity", "SUCCESS");
        api("getActivityDetail", detail("1", "0"));
        api("getActivityComment", COMMENTS);
        api("getActivityAlbums", j("[{'imgUrl':'http://img.example/a1.jpg'},{'imgUrl':'http://img.example/a2.jpg'},{'imgUrl':'http://img.example/a3.jpg'},{'imgUrl':'http://img.example/a4.jpg'}]"));
    }

    private OffLineCampaignActivity startFromList() {
        // The extras mirror a launch from the campaign list: the campaign bean, the joiner count
        // and the header image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineCampaignActivity.class)
                .putExtra("campaign", new Gson().fromJson(CAMPAIGN, CampaignBean.class)).putExtra("person", "30").putExtra("headimage", "http://img.example/o.jpg");
        OffLineCampaignActivity activity = Robolectric.buildActivity(OffLineCampaignActivity.class, intent).setup().get();
        // Detail, comment list and mask state arrive separately, so all three are awaited before
        // any test asserts on the screen.
        await(() -> "content".equals(mask(activity)) && "徒步大会".equals(text(activity, R.id.campaigndetail_title)) && comments(activity).getCount() > 0);
        return activity;
    }

    private static String mask(Activity activity) {
        return ScreenKit.mask(activity, R.id.campaigndetail_mask);
    }

    private static ListView comments(Activity activity) {
        return (ListView) activity.findViewById(R.id.campagin_detail_comment_lv);
    }

    private RecordedRequest apiRequest(String method) {
        // A one-element array lets the lambda store its result; the loop keeps the last matching
        // request, and only query parameters are searched, so a method sent in a form body is not
        // found here.
        RecordedRequest[] found = new RecordedRequest[1];
        await(() -> {
            for (RecordedRequest r : requests) {
                if (method.equals(url(r).queryParameter("method"))) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void fromTheListCountsTheVisitAndShowsDetailCommentsAlbumsAndShare() {
        OffLineCampaignActivity activity = startFromList();
        // These three calls name the campaign by ActivityID and siteId, while the comment call
        // checked below uses articleId, page and catalogType instead.
        for (String method : new String[]{"scanActivity", "getActivityDetail", "getActivityAlbums"}) {
            assertEquals("8", url(apiRequest(method)).queryParameter("ActivityID"));
            assertEquals("171", url(apiRequest(method)).queryParameter("siteId"));
        }
        RecordedRequest comment = apiRequest("getActivityComment");
        assertEquals("8", url(comment).queryParameter("articleId"));
        assertEquals("0", url(comment).queryParameter("page"));
        assertEquals("2", url(comment).queryParameter("catalogType"));

        assertEquals("线下徒步", text(activity, R.id.title));
        assertEquals("一起走", text(activity, R.id.campaigndetail_summary));
        assertEquals("2017-06-01 09:00", text(activity, R.id.campaigndetail_time));
        assertEquals("融县广场", text(activity, R.id.campaigndetail_address));
        assertEquals("30", text(activity, R.id.campaigndetail_person));
        assertEquals("立即报名", text(activity, R.id.campaigndetai_signUp));
        assertTrue(activity.findViewById(R.id.campaigndetai_signUp).isEnabled());
        // The commenter's phone 13800002222 is masked by keeping the first three and last four
        // digits: 138 + **** + 2222.
        assertEquals("138****2222", rowText(comments(activity), 0, R.id.item_infodetail_usercomment_username));
        assertEquals("好活动", rowText(comments(activity), 0, R.id.item_infodetail_usercomment_commentcontent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.campaigndetail_album_ll).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share).performClick();
        // The share runs with storage permission already granted; item 1 of the dialog opens a
        // chooser whose wrapped EXTRA_INTENT carries the text, which must begin with the title and
        // summary lines and end with the share URL for ID 8.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("徒步大会\n一起走\n") && shared.endsWith(MyConfig.SHARE_URL + "8.html"));
    }

    @Test
    public void detailRowOpensTheRichTextWhosePicturesOpenPictureAdv() throws Exception {
        OffLineCampaignActivity activity = startFromList();
        activity.findViewById(R.id.campaigndetail_detail_rl).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffLineCampaignDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The bean passed on to the detail screen keeps the detail's Address as its location.
        assertEquals("融县广场", ((OffLineDetailBean) intent.getSerializableExtra("offlinedetail")).getLocation());

        OffLineCampaignDetailActivity detail = Robolectric.buildActivity(OffLineCampaignDetailActivity.class, intent).setup().get();
        assertEquals("活动详情", text(detail, R.id.title));
        assertEquals("徒步大会", text(detail, R.id.offline_detail_title));
        assertEquals("融县广场", text(detail, R.id.offline_detail_location));
        WebView web = (WebView) detail.findViewById(R.id.offline_detail_web);
        // The HTML given to the WebView must have the 600px max-width replaced by 100%, a 100%
        // width added, and the text kept.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("max-width:100%") && html.contains("width=\"100%\"") && html.contains("路线"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallJavaObj");
        // The bridge registered as jsCallJavaObj is called the way page JavaScript would call it;
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        Method show = bridge.getClass().getMethod("showBigImg", String.class);
        show.setAccessible(true);
        show.invoke(bridge, "http://img.example/d.jpg");
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureAdv.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://img.example/d.jpg", picture.getStringExtra("pic_adv"));
    }

    @Test
    public void albumStripOpensTheGridWhosePhotosOpenPhotosActivity() {
        OffLineCampaignActivity activity = startFromList();
        // The album strip's click listener is awaited because it may not be set yet when the
        // content first shows.
        await(() -> activity.findViewById(R.id.campaigndetail_album_ll).hasOnClickListeners());
        activity.findViewById(R.id.campaigndetail_album_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffLineCampaignAlbumsActivity.class.getName(), intent.getComponent().getClassName());

        OffLineCampaignAlbumsActivity albums = Robolectric.buildActivity(OffLineCampaignAlbumsActivity.class, intent).setup().get();
        assertEquals("活动相册", text(albums, R.id.title));
        RecyclerView grid = (RecyclerView) albums.findViewById(R.id.offline_albums_rec);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Tapping position 2 opens the photo viewer at page 3, since pages count from 1, and
        // passes all four photos.
        row(grid, 2).performClick();
        Intent photos = shadowOf(albums).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(3, photos.getIntExtra("page", 0));
        assertEquals(4, ((List<?>) photos.getSerializableExtra("photos")).size());
    }

    @Test
    public void commentsNeedALoginAndASentCommentShowsAfterTheReload() {
        OffLineCampaignActivity activity = startFromList();
        // A 401 from the token check makes a comment attempt show the login toast and open
        // LoginActivity.
        route("user/decodeUserInfo", "{\"code\":401}");
        sendComment(activity, "我也去");
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        // With a valid token, an ERROR reply to addComment leads to the failure toast.
        api("addComment", "ERROR");
        sendComment(activity, "我也去");
        await(() -> "发送评论失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));

        api("addComment", "SUCCESS");
        // The reload after a successful send returns the new comment first; substring(1) drops the
        // opening bracket of COMMENTS so the old entry follows it in the same array.
        api("getActivityComment", j("[{'name':'小王','comment':'我也去','showcreatetime':'2017-06-02 10:00:00'}," + COMMENTS.substring(1)));
        // Cleared so the form scan below sees only the requests made by this send.
        requests.clear();
        sendComment(activity, "我也去");
        await(() -> "发送评论成功！".equals(ShadowToast.getTextOfLatestToast()) && comments(activity).getCount() == 2);
        String form = "";
        for (RecordedRequest r : requests) {
            // readUtf8 consumes each body, which is why the dispatcher only ever reads clones.
            form += "POST".equals(r.getMethod()) ? r.getBody().readUtf8() : "";
        }
        // The posted form must name the method, article 8 and the sender's name, URL-encoded.
        assertTrue(form, form.contains("method=addComment") && form.contains("articleId=8") && form.contains("commentUser=%E5%B0%8F%E7%8E%8B"));
        assertEquals("我也去", rowText(comments(activity), 0, R.id.item_infodetail_usercomment_commentcontent));
    }

    @Test
    public void signUpNeedsALoginAndTheButtonFollowsTheStateAndTheBroadcasts() {
        OffLineCampaignActivity activity = startFromList();
        TextView signUp = (TextView) activity.findViewById(R.id.campaigndetai_signUp);
        // Without a valid token the button opens LoginActivity instead of the sign-up form.
        route("user/decodeUserInfo", "{\"code\":401}");
        signUp.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        signUp.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-up form receives the user's phone, the activity id and the fields listed in
        // SignUpPropsJson.
        SignUpDetailBean bean = (SignUpDetailBean) intent.getSerializableExtra("signupdetail");
        assertEquals(PHONE, bean.getUserName());
        assertEquals("8", bean.getActivityId());
        assertEquals("姓名", bean.getSignUpPropsList().get(0).getName());

        // A "signup" broadcast alone marks the button as signed up and disables it, with no new
        // detail reply.
        activity.sendBroadcast(new Intent("signup"));
        await(() -> "已报名".equals(signUp.getText().toString()) && !signUp.isEnabled());

        // Each row holds Status, SignUpStatus and the expected label; the "login" broadcast
        // reloads the detail, and only the 立即报名 state leaves the button enabled.
        String[][] states = {{"1", "2", "报名已结束"}, {"1", "1", "已报名"}, {"2", "0", "活动已结束"}, {"1", "0", "立即报名"}};
        for (String[] state : states) {
            api("getActivityDetail", detail(state[0], state[1]));
            activity.sendBroadcast(new Intent("login"));
            await(() -> state[2].equals(signUp.getText().toString()));
            assertEquals(state[2].equals("立即报名"), signUp.isEnabled());
        }
    }

    @Test
    public void fromTheHomeBannerAndWithFailedOrEmptyParts() {
        // The detail fails with a 500 whose headers are held back 300 ms, while comments and
        // albums come back empty.
        methods.put("getActivityDetail", new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        api("getActivityComment", "[]");
        api("getActivityAlbums", "[]");
        // A banner launch passes the home page's ActivityJson instead of a CampaignBean, and its
        // ID 9 must replace 8 in the requests.
        HomeBean.TopNews.ActivityJson json = new Gson().fromJson(j("{'ID':'9','JoinNumber':'0','Name':'广场舞大赛','Type':'2'}"), HomeBean.TopNews.ActivityJson.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineCampaignActivity.class)
                .putExtra("offlinejson", json).putExtra("person", "0").putExtra("headimage", "http://img.example/b.jpg");
        OffLineCampaignActivity activity = Robolectric.buildActivity(OffLineCampaignActivity.class, intent).setup().get();
        assertEquals("9", url(apiRequest("scanActivity")).queryParameter("ActivityID"));
        assertEquals("9", url(apiRequest("getActivityComment")).queryParameter("articleId"));
        apiRequest("getActivityAlbums");
        // A failed detail puts the retry text in the mask, the title still comes from the banner's
        // Name, and the empty comment and album lists hide their sections.
        await(() -> "加载失败，点击重试".equals(mask(activity)));
        assertEquals("广场舞大赛", text(activity, R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.campagin_detail_comment_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.campaigndetail_album_ll).getVisibility());

        api("getActivityDetail", detail("1", "0"));
        // The login broadcast reloads the detail, which now succeeds; with zero joiners the person
        // count stays hidden.
        activity.sendBroadcast(new Intent("login"));
        await(() -> "content".equals(mask(activity)) && "徒步大会".equals(text(activity, R.id.campaigndetail_title)));
        assertEquals(View.GONE, activity.findViewById(R.id.campaigndetail_person).getVisibility());
    }
}
