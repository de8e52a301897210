/*
 * Tests the sign-up form, which builds its fields from the props list carried in the intent's
 * SignUpDetailBean. start parses three props (a text name, a single-choice gender with
 * comma-separated options, and a two-at-most checkbox list whose options are a JSON array string),
 * wraps them with a phone number and activity id, and launches the screen. choice and nameField
 * find form children so a test can type text and click options like a user. The first test submits
 * a valid form and checks the URL-encoded POST body, the finish, the success toast and the
 * "signup" broadcast. The second checks the validation toasts and that a 500 or a FAIL reply keeps
 * the form open with no broadcast.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.signupdetail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.rongxian.view.MoreChooseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpDetailActivityTest extends RobolectricCase {

    private SignUpDetailActivity start() {
        // The RADIO options arrive as "男,女" while the CHECKBOX options arrive as a JSON array
        // string, so the form has to parse both formats.
        OffLineCampaignDetailBean detail = new Gson().fromJson(j("{'SignUpPropsJson':[{'Name':'姓名','Type':'TEXT','Description':'必填'},"
                + "{'Name':'性别','Type':'RADIO','PropOptionNames':'男,女','MaxSelected':'1'},"
                + "{'Name':'爱好','Type':'CHECKBOX','PropOptionNames':'[\\\"跑步\\\",\\\"游泳\\\",\\\"爬山\\\"]','MaxSelected':'2'}]}"), OffLineCampaignDetailBean.class);
        // Judging by the submitted form below, the first value is sent as userName and the second
        // as ActivityID.
        SignUpDetailBean bean = new SignUpDetailBean("13800001111", "8", detail.getSignUpPropsJson());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpDetailActivity.class).putExtra("signupdetail", bean);
        return Robolectric.buildActivity(SignUpDetailActivity.class, intent).setup().get();
    }

    /**
     * Matches an option by the label on each MoreChooseView in the form, and fails the test with
     * the option text when no child has that label.
     */
    private static MoreChooseView choice(SignUpDetailActivity activity, String option) {
        LinearLayout form = (LinearLayout) activity.findViewById(R.id.signup_form);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof MoreChooseView && ((MoreChooseView) form.getChildAt(i)).getmTextView().getText().toString().equals(option)) {
                return (MoreChooseView) form.getChildAt(i);
            }
        }
        throw new AssertionError(option);
    }

    private static EditText nameField(SignUpDetailActivity activity) {
        LinearLayout form = (LinearLayout) activity.findViewById(R.id.signup_form);
        // Relies on the name EditText being the second child of the form; a change to the form's
        // layout order would break this lookup.
        return (EditText) form.getChildAt(1);
    }

    @Test
    public void formFollowsThePropsAndSubmittingSignsUpAndBroadcasts() throws Exception {
        route("App_Config/api", "{\"returnCode\":\"SUCCESS\"}");
        SignUpDetailActivity activity = start();
        assertEquals("活动报名", text(activity, R.id.title));
        nameField(activity).setText("王小明");
        choice(activity, "男").performClick();
        // Picking 女 must clear 男, since the gender prop allows one choice.
        choice(activity, "女").performClick();
        assertFalse(choice(activity, "男").isChecked());
        choice(activity, "跑步").performClick();
        choice(activity, "游泳").performClick();
        // Two hobbies are already checked and MaxSelected is 2, so the third click is refused with
        // a toast and 爬山 stays unchecked.
        choice(activity, "爬山").performClick();
        assertEquals("最多选择2项！", ShadowToast.getTextOfLatestToast());
        assertFalse(choice(activity, "爬山").isChecked());

        activity.findViewById(R.id.signup_commit).performClick();
        // The body is URL-decoded first so the Chinese keys and values can be matched as plain
        // text; the checked hobbies arrive comma-joined as 跑步,游泳.
        String form = java.net.URLDecoder.decode(request("App_Config/api").getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("method=signUpActivity") && form.contains("userName=13800001111") && form.contains("ActivityID=8")
                && form.contains("姓名=王小明") && form.contains("性别=女") && form.contains("爱好=跑步,游泳"));
        await(activity::isFinishing);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so earlier broadcasts from the app do not
        // affect this assertion.
        assertEquals("signup", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void emptyFieldsFailedOrRefusedSignUpsKeepTheForm() {
        SignUpDetailActivity activity = start();
        activity.findViewById(R.id.signup_commit).performClick();
        // Validation runs field by field in form order: the empty name is reported first, and only
        // once it is filled is the missing gender reported.
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        nameField(activity).setText("王小明");
        activity.findViewById(R.id.signup_commit).performClick();
        assertEquals("请填写性别！", ShadowToast.getTextOfLatestToast());
        // No request may leave while the form is incomplete.
        assertTrue(requests.isEmpty());

        choice(activity, "男").performClick();
        choice(activity, "爬山").performClick();
        for (MockResponse reply : new MockResponse[]{new MockResponse().setResponseCode(500), new MockResponse().setBody("{\"returnCode\":\"FAIL\"}")}) {
            route("App_Config/api", reply);
            // Both failures show the same text, so the toast record is reset each round; otherwise
            // the second await would pass on the first round's toast.
            ShadowToast.reset();
            activity.findViewById(R.id.signup_commit).performClick();
            await(() -> "报名失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
