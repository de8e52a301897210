/*
 * Declares the operations a recording back end exposes to its callers, with no implementation
 * here.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

public interface RecordStrategy {

    void ready();
    void start();
    void stop();
    String getFilePath();
    double getAmplitude();
    void deleteOldFile();
}
