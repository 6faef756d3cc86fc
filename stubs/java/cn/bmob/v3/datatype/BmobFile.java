// Stand-in for the Bmob SDK's cn.bmob.v3.datatype.BmobFile (Bmob's file storage can't be reached here;
// an "upload" keeps the local file and gives it a file:// url).
package cn.bmob.v3.datatype;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.Serializable;

/**
 * A file in the cloud: its name and url. The local file is not serialized.
 */
public class BmobFile implements Serializable {

    private String filename;
    private String url;
    private transient File localFile;

    public BmobFile(File file) {
        this.localFile = file;
        this.filename = file.getName();
    }

    /** The file's url once uploaded, else null. */
    public String getFileUrl() {
        return url;
    }

    /**
     * "Uploads" the local file: it stays where it is and its file:// url becomes the file's url.
     * Fails with code 9008 when the file does not exist.
     */
    public void uploadblock(final UploadFileListener listener) {
        final BmobException error;
        if (localFile == null || !localFile.isFile()) {
            error = new BmobException(9008, "file does not exist: " + (localFile == null ? null : localFile.getPath()));
        } else {
            url = Uri.fromFile(localFile).toString();
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(error);
            }
        });
    }
}
