// Stand-in for the qinanyu bannerview library's SimpleHolderCreator: makes one holder per page.
package com.qinanyu.bannerview.holder;

public interface SimpleHolderCreator<H> {
    H createHolder();
}
