// Stand-in for the qinanyu bannerview library's OnItemClickListener: a tap on a banner page.
package com.qinanyu.bannerview.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
