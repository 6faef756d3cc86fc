// Part of the replacement of org.devio.takephoto (TakePhoto library): the TakePhoto of a
// TakePhotoActivity. The camera (MediaStore.ACTION_IMAGE_CAPTURE, whose returned "data" bitmap
// is saved as JPEG) or the gallery (Intent.ACTION_PICK of images, the picked one copied) writes
// the image to the file of the given Uri; the activity's onActivityResult hands the outcome to
// takeSuccess (TResult with that path), takeFail or takeCancel.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TakePhotoImpl implements TakePhoto {

    static final int REQUEST_CAPTURE = 1001;
    static final int REQUEST_PICK = 1002;

    private final TakePhotoActivity activity;
    private Uri outUri;

    TakePhotoImpl(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Only the original image is used; see CompressConfig.
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // See TakePhotoOptions.
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        // The crop options are ignored and no EXTRA_OUTPUT is passed, so the camera app returns
        // only a small thumbnail bitmap in the "data" extra, and that thumbnail is what gets
        // saved; the TakePhoto library crops the image instead.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        // The crop options are ignored here as well: the picked image is copied whole, without
        // cropping.
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.takeFail(new TResult(null), "没有可用的应用");
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        File out = new File(outUri.getPath());
        TResult result = new TResult(new TImage(out.getAbsolutePath()));
        try {
            if (requestCode == REQUEST_CAPTURE) {
                Bundle extras = data == null ? null : data.getExtras();
                Bitmap bitmap = extras == null ? null : (Bitmap) extras.get("data");
                if (bitmap == null) {
                    activity.takeFail(new TResult(null), "没有拍到照片");
                    return;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
            } else {
                Uri picked = data == null ? null : data.getData();
                InputStream in = picked == null ? null : activity.getContentResolver().openInputStream(picked);
                if (in == null) {
                    activity.takeFail(new TResult(null), "没有选到图片");
                    return;
                }
                try (InputStream is = in; OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            activity.takeFail(result, String.valueOf(e.getMessage()));
            return;
        }
        activity.takeSuccess(result);
    }
}
