// Replaces org.devio.takephoto.app.TakePhotoActivity (TakePhoto library): an AppCompatActivity
// whose getTakePhoto() takes a photo or picks one from the gallery; the outcome arrives through
// onActivityResult in takeSuccess, takeFail or takeCancel, which subclasses override.
package org.devio.takephoto.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends AppCompatActivity {

    private TakePhotoImpl takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike TakePhoto, nothing is saved, so results after recreation are dropped.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
