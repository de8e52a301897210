/*
 * Base activity that subclasses such as Test extend. On creation it picks an app colour from the
 * cached app config or a default. It finishes at once if launched with
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT; otherwise it records the screen height and a keyboard threshold
 * and registers with AppManager. On destroy it cancels OkHttp requests tagged with itself and
 * passes itself to AppManager. The remaining members are helpers for subclasses: openActivity
 * overloads routed through PendingUtils transitions, hiding the soft keyboard, a loading dialog,
 * toasts, and keyboard show/hide detection from layout changes, reported to an InputListener that
 * must be set beforehand.
 */
package com.ixnevex.cloud.webtv.rongxian.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.common.AppManager;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.SimpleLoadDialog;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends AppCompatActivity implements View.OnLayoutChangeListener {
    /**
     * Screen height in pixels, read once in onCreate; it stays 0 if the activity finished there.
     */
    private int screenHeight = 0; //屏幕高度
    /**
     * One third of screenHeight. Example: a height of 1920 gives 640.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Must be set through setInputListener before a layout change crossing keyHeight arrives,
     * since onLayoutChange calls it without a null check.
     */
    private InputListener inputListener;
    private int colorId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cached appconfig JSON takes precedence over MyConfig.appColor and is parsed with
        // Gson on every creation. The colour is resolved before super.onCreate runs.
        if (Hawk.contains("appconfig")){
            JsonAppConFig bean = new Gson().fromJson(HawkCacheUtil.getInstance().getCache("appconfig"), JsonAppConFig.class);
            colorId = bean.getData().getAppColor();
        }else {
            colorId = MyConfig.appColor;
        }

        super.onCreate(savedInstanceState);

        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this instance at once. It is
        // then neither measured nor added to AppManager, and keyHeight stays 0.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
            keyHeight = screenHeight / 3; //阀值设置为屏幕高度的1/3
            AppManager.getAppManager().addActivity(this);

        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests tagged with this activity, tying pending requests to
        // its lifetime.
        OkHttpUtils.getInstance().cancelTag(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Not called anywhere in this class; a subclass calls it itself, on API 19 or later as the
     * annotation marks.
     */
    @TargetApi(19)
    protected void setTranslucentStatus() {
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to UMShareAPI so it can complete flows it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    public void openActivity(Class<?> pClass) {
        // 1000 is the no-result sentinel. Overloads without a code pass it, and the full overload
        // then uses the plain start calls.
        openActivity(pClass, null, null, 1000);
    }

    public void openActivity(Class<?> pClass, int code) {
        openActivity(pClass, null, null, code);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, null, 1000);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, PendingUtils.PendingType type) {
        openActivity(pClass, pBundle, type, 1000);
    }

    public void openActivity(Class<?> pClass, PendingUtils.PendingType type) {
        openActivity(pClass, null, type, 1000);
    }

    /**
     * Routes by type: null or MOVE goes through PendingUtils' default transition, and ALPHA
     * through its alpha transition. Any other value goes through the platform start methods with
     * no PendingUtils step. Example: openActivity(Foo.class, 5) has type null and code 5, so it
     * reaches PendingUtils.startActivityForResult with 5. An explicit code of 1000 can never
     * request a result.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle, PendingUtils.PendingType type, int code) {
        Intent intent = new Intent(this, pClass);

        // A null bundle adds no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        if (type == null || type == PendingUtils.PendingType.MOVE) {
            if (code == 1000) {
                PendingUtils.startActivity(this, intent);
            } else {
                PendingUtils.startActivityForResult(this, intent, code);
            }
        } else if (type == PendingUtils.PendingType.ALPHA) {
            if (code == 1000) {
                PendingUtils.startAlphaActivity(this, intent);
            } else {
                PendingUtils.startAlphaActivityForResult(this, intent, code);
            }
        } else {
            if (code == 1000) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, code);
            }
        }


    }


    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token rather than the token of a particular input field.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示加载框(无tag与网络请求关联)
     */
    public void showSimpleLoading() {
        // Runs the dismiss step before each create, so a repeated call closes the earlier dialog
        // first.
        dismissSimpleLoading();
        SimpleLoadDialog.create(this).show();
    }

    /**
     * 显示加载框(绑定网络请求tag)
     */
    public void showSimpleLoading(Object httpTag) {
        dismissSimpleLoading();
        // The httpTag is handed to the dialog together with this activity.
        SimpleLoadDialog.create(this, httpTag).show();
    }

    /**
     * 移除加载框
     */
    public void dismissSimpleLoading() {
        SimpleLoadDialog.dismiss();
    }

    public void showToast(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            // Uses the application context, so the toast is not bound to this activity's window;
            // empty messages show nothing.
            Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Invoked only after a subclass registers this activity as a layout-change listener on a view.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘被弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // Example with keyHeight 640: the bottom moving from 1800 to 1000 rises 800, so
            // showkeyboard fires.
            inputListener.showkeyboard();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            inputListener.hideKeyboard();

        }

    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        void showkeyboard();

        void hideKeyboard();


    }


}
