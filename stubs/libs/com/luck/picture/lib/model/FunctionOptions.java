// Stand-in for PictureSelector's FunctionOptions: the picker settings the stand-in honours (single/multiple, count, camera, prior picks).
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionOptions {
    public static final int MODE_MULTIPLE = 1;
    int selectMode = MODE_MULTIPLE;
    int maxSelectNum = 9;
    boolean showCamera;
    List<LocalMedia> selectMedia = new ArrayList<>();

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setSelectMode(int mode) {
            options.selectMode = mode;
            return this;
        }

        public Builder setMaxSelectNum(int num) {
            options.maxSelectNum = num;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            options.showCamera = show;
            return this;
        }

        public Builder setSelectMedia(List<LocalMedia> media) {
            options.selectMedia = media;
            return this;
        }

        /**
         * This setter and every builder setter below it ignore their argument, so type, preview,
         * theme, compression and cropping have no effect here, while PictureSelector applies them.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCustomQQ_theme(int theme) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setGrade(int grade) {
            return this;
        }

        public Builder setEnableCrop(boolean crop) {
            return this;
        }

        public Builder setCircularCut(boolean circular) {
            return this;
        }

        public Builder setCropW(int width) {
            return this;
        }

        public Builder setCropH(int height) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
