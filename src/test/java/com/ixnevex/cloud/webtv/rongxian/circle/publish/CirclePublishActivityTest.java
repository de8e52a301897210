/*
 * Checks that CirclePublishActivity is declared in the manifest and stays open after a full
 * lifecycle setup.
 */
package com.ixnevex.cloud.webtv.rongxian.circle.publish;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

public class CirclePublishActivityTest extends RobolectricCase {

    @Test
    public void emptyScreenIsDeclaredAndStarts() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), CirclePublishActivity.class);
        // getActivityInfo throws when the component is not declared, so this call is the manifest
        // check; the returned info is discarded.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        Activity activity = Robolectric.buildActivity(CirclePublishActivity.class, new Intent().setComponent(name)).setup().get();
        assertFalse(activity.isFinishing());
    }
}
