// Stand-in for PictureSelector's PictureConfig: asks Android's gallery or camera for a picture and hands the files to the callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {
    private static final PictureConfig INSTANCE = new PictureConfig();
    private FunctionOptions options;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(final Activity activity, final OnSelectResultCallback callback) {
        final FunctionOptions opts = options;
        if (!opts.showCamera) {
            pick(activity, opts, callback, false);
            return;
        }
        // Offers camera or gallery in a plain dialog instead of PictureSelector's own album
        // screen.
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pick(activity, opts, callback, which == 0);
            }
        }).show();
    }

    private static void pick(Activity activity, FunctionOptions opts, OnSelectResultCallback callback, boolean camera) {
        PickFragment fragment = new PickFragment();
        fragment.options = opts;
        fragment.callback = callback;
        fragment.request = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, opts.selectMode == FunctionOptions.MODE_MULTIPLE);
        activity.getFragmentManager().beginTransaction().add(fragment, "picture_pick").commit();
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5043;
        FunctionOptions options;
        OnSelectResultCallback callback;
        Intent request;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commit();
            } else {
                startActivityForResult(request, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<LocalMedia> picked = new ArrayList<>();
            try {
                Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
                // The camera intent is given no output file, so only the small thumbnail bitmap in
                // the "data" extra is saved, not the full-size photo PictureSelector returns.
                if (thumbnail instanceof Bitmap) {
                    File file = newFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    picked.add(new LocalMedia(file.getPath()));
                }
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    picked.add(copy(clip.getItemAt(i).getUri()));
                }
                if (clip == null && data.getData() != null) {
                    picked.add(copy(data.getData()));
                }
            } catch (Exception e) {
                android.util.Log.e("PictureConfig", "读取图片失败", e);
            }
            if (picked.isEmpty()) {
                return;
            }
            if (options.selectMode != FunctionOptions.MODE_MULTIPLE) {
                callback.onSelectSuccess(picked.get(0));
                return;
            }
            List<LocalMedia> all = new ArrayList<>(options.selectMedia);
            all.addAll(picked);
            // The limit is applied only by cutting the list after picking, with earlier picks
            // first: with 7 earlier picks, 4 new ones and a limit of 9, the last 2 new ones are
            // dropped, whereas PictureSelector stops selection at the limit.
            callback.onSelectSuccess(all.subList(0, Math.min(all.size(), options.maxSelectNum)));
        }

        private File newFile() {
            return new File(getActivity().getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        }

        private LocalMedia copy(Uri uri) throws Exception {
            File file = newFile();
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new LocalMedia(file.getPath());
        }
    }
}
