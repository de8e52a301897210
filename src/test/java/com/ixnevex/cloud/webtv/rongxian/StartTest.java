/*
 * Checks that the manifest-declared activity named Test starts under the app's own MyApplication
 * with Hawk storage usable, and that it finishes itself when launched with the brought-to-front
 * flag.
 */
package com.ixnevex.cloud.webtv.rongxian;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends RobolectricCase {

    private Intent testIntent() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), com.ixnevex.cloud.webtv.rongxian.Test.class);
        // getActivityInfo throws if the component is missing from the manifest, so this line
        // asserts the declaration; its result is discarded.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        return new Intent().setComponent(name);
    }

    @Test
    public void testActivityStartsThroughTheManifestWithTheApplicationsHawk() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The class is fully qualified because the bare name Test means the JUnit annotation in
        // this file.
        Activity activity = Robolectric.buildActivity(com.ixnevex.cloud.webtv.rongxian.Test.class, testIntent()).setup().get();
        assertFalse(activity.isFinishing());
        // Hawk.put returning true shows the storage prepared during application start can be
        // written.
        assertTrue(Hawk.put("probe", "1"));
    }

    @Test
    public void activityBroughtToFrontFinishesItself() throws Exception {
        // A launch that only brings an existing task to the front is expected to end at once, so
        // isFinishing must be true right after setup.
        Intent intent = testIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(com.ixnevex.cloud.webtv.rongxian.Test.class, intent).setup().get().isFinishing());
    }
}
