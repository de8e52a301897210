/*
 * An activity that inherits all of BaseActivity's behaviour and adds nothing.
 */
package com.ixnevex.cloud.webtv.rongxian;

import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;

public class Test extends BaseActivity {


}
