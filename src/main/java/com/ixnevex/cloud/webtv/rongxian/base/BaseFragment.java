package com.ixnevex.cloud.webtv.rongxian.base;

import android.support.v4.app.Fragment;

/**
 * 普通页面Fragment基类
 */
public class BaseFragment extends Fragment {
}
