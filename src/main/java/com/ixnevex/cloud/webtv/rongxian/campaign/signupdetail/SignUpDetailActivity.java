/*
 * Builds a sign-up form from the SignUpProps list in the "signupdetail" extra. Each item becomes a
 * labeled text box, a set of choice views, or an image picker. All three are kept in one
 * name-keyed map that submit reads by the type of each value. submit requires every field, copies
 * the answers into CacheUitls.sendinfomap, and posts them. On a reply containing "SUCCESS" it
 * broadcasts "signup" and closes the screen.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.signupdetail;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.rongxian.utils.Base64Parse;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.MoreChooseView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 活动报名：按报名项(文本、选项、图片)生成表单，提交后发送"signup"广播
 */
public class SignUpDetailActivity extends BaseActivity {
    private SignUpDetailBean bean;
    /**
     * Value types: EditText for text, List of MoreChooseView for choices, String path or null for
     * images. Insertion order is kept, so submit checks fields in form order. A repeated name
     * replaces the earlier value but keeps its first position.
     */
    private Map<String, Object> fields = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_detail);
        ((TextView) findViewById(R.id.title)).setText("活动报名");
        // The extra is required; without extras or with another type onCreate fails here.
        bean = (SignUpDetailBean) getIntent().getExtras().getSerializable("signupdetail");
        LinearLayout form = (LinearLayout) findViewById(R.id.signup_form);
        if (bean.getSignUpPropsList() != null) {
            for (OffLineCampaignDetailBean.SignUpProps prop : bean.getSignUpPropsList()) {
                TextView label = new TextView(this);
                label.setPadding(0, 24, 0, 8);
                // Shows the description after the name only when it is non-empty, e.g. "Phone  11
                // digits".
                label.setText(StringUtils.isEmpty(prop.getDescription()) ? prop.getName() : prop.getName() + "  " + prop.getDescription());
                form.addView(label);
                List<String> options = options(prop.getPropOptionNames());
                // A type starting with "FILE" always gets the image picker, even when option names
                // are present.
                if (prop.getType() != null && prop.getType().startsWith("FILE")) {
                    form.addView(filePicker(prop.getName()));
                } else if (!options.isEmpty()) {
                    List<MoreChooseView> choices = new ArrayList<>();
                    // Only an all-digit value is used as the limit: "3" gives 3. Null, "", "two"
                    // or "-1" fall back to 1, which makes the group single choice.
                    int max = prop.getMaxSelected() != null && prop.getMaxSelected().matches("\\d+") ? Integer.parseInt(prop.getMaxSelected()) : 1;
                    for (String option : options) {
                        MoreChooseView choice = new MoreChooseView(this);
                        choice.setText(option);
                        // Every listener shares the choices list as it grows, and reads it at
                        // click time, so it sees all options of the group.
                        choice.setOnClickListener(choose(choices, max));
                        choices.add(choice);
                        form.addView(choice);
                    }
                    fields.put(prop.getName(), choices);
                } else {
                    EditText input = new EditText(this);
                    form.addView(input);
                    fields.put(prop.getName(), input);
                }
            }
        }
        findViewById(R.id.signup_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Cleans an option string and splits it. For ["A","B", ,C], the brackets and quotes are
     * stripped to A,B, ,C. That is split on ASCII or full-width commas, and blank pieces are
     * dropped, giving [A, B, C]. A null or empty input gives an empty list.
     */
    private List<String> options(String names) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(names)) {
            for (String name : names.replaceAll("[\\[\\]\"]", "").split("[,，]")) {
                if (!name.trim().isEmpty()) {
                    list.add(name.trim());
                }
            }
        }
        return list;
    }

    /**
     * Counts checked items before this click. With max 1, tapping an unchecked item clears the
     * group and then checks it, like a radio button. With a higher max, an unchecked tap at the
     * limit is refused with a toast; e.g. with max 2 and two checked, a third tap only shows the
     * message. Tapping a checked item always unchecks it.
     */
    private View.OnClickListener choose(final List<MoreChooseView> choices, final int max) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreChooseView choice = (MoreChooseView) v;
                int checked = 0;
                for (MoreChooseView c : choices) {
                    checked += c.isChecked() ? 1 : 0;
                }
                if (!choice.isChecked() && max == 1) {
                    for (MoreChooseView c : choices) {
                        c.setChecked(false);
                    }
                } else if (!choice.isChecked() && checked >= max) {
                    showToast("最多选择" + max + "项！");
                    return;
                }
                choice.toggle();
            }
        };
    }

    /**
     * Opens the picture picker. Only the single-selection callback stores a result: the chosen
     * path goes into fields and is shown as the picker's text.
     */
    private TextView filePicker(final String name) {
        final TextView pick = new TextView(this);
        pick.setPadding(0, 16, 0, 16);
        pick.setText("选择图片");
        pick.setTextColor(getResources().getColor(R.color.global_base));
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionOptions options = new FunctionOptions.Builder().setType(1).setSelectMode(2).create();
                PictureConfig.getInstance().init(options).openPhoto(SignUpDetailActivity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                    }

                    @Override
                    public void onSelectSuccess(LocalMedia media) {
                        fields.put(name, media.getPath());
                        pick.setText(media.getPath());
                    }
                });
            }
        });
        // Registering null up front places the field in form order and makes an unpicked image
        // count as empty in submit.
        fields.put(name, null);
        return pick;
    }

    private void submit() {
        // The shared map is cleared first so answers from an earlier attempt can't be sent again.
        // If a field is empty, submit returns with the map only partly filled.
        CacheUitls.sendinfomap.clear();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String value = "";
            if (field.getValue() instanceof EditText) {
                value = ((EditText) field.getValue()).getText().toString().trim();
            } else if (field.getValue() instanceof List) {
                for (Object c : (List<?>) field.getValue()) {
                    MoreChooseView choice = (MoreChooseView) c;
                    if (choice.isChecked()) {
                        // Checked options are joined by commas in display order, e.g. "A,C".
                        value += (value.isEmpty() ? "" : ",") + choice.getmTextView().getText();
                    }
                }
            } else if (field.getValue() != null) {
                // An image field is sent as the Base64 text of the decoded picture file, not as
                // its path.
                value = Base64Parse.bitmapToBase64(BitmapFactory.decodeFile((String) field.getValue()));
            }
            // Every field is required; the first empty one in form order is named in a toast and
            // nothing is sent.
            if (StringUtils.isEmpty(value)) {
                showToast("请填写" + field.getKey() + "！");
                return;
            }
            CacheUitls.sendinfomap.put(field.getKey(), value);
        }
        // Sends userName and ActivityID from the bean, plus one parameter per field named after
        // its sign-up item.
        OkHttpUtils.post().url(MyConfig.HttpCodeUrl)
                .addParams("method", "signUpActivity")
                .addParams("siteId", String.valueOf(171))
                .addParams("userName", bean.getUserName())
                .addParams("ActivityID", bean.getActivityId())
                .params(CacheUitls.sendinfomap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("报名失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is judged by the reply body containing "SUCCESS"; any other body
                        // counts as failure.
                        if (response != null && response.contains("SUCCESS")) {
                            // The "signup" broadcast lets other screens that listen for it refresh
                            // before this one closes.
                            sendBroadcast(new Intent("signup"));
                            showToast("报名成功！");
                            finish();
                        } else {
                            showToast("报名失败，请稍后再试！");
                        }
                    }
                });
    }
}
