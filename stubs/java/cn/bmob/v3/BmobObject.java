// Stand-in for the Bmob SDK's cn.bmob.v3.BmobObject (the Bmob cloud can't be reached here; rows are
// kept by the stand-in's BmobStore in this process).
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;

/**
 * A row of the cloud table named after the subclass. save/update/delete change the stand-in's copy
 * at once and report on the main thread.
 */
public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    void setTimes(String createdAt, String updatedAt) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Adds a copy of this object as a new row; the listener gets the new objectId, which is also set
     * on this object.
     */
    public void save(final SaveListener<String> listener) {
        // The row is stored before save returns; with the SDK it exists only once the cloud
        // answers.
        final String objectId = BmobStore.insert(this).get("objectId").getAsString();
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(objectId, null);
            }
        });
    }

    /**
     * Writes this object's non-null fields onto the row objectId.
     */
    public void update(String objectId, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.update(this, objectId);
        } catch (BmobException e) {
            error = e;
        }
        BmobStore.postDone(listener, error);
    }

    /**
     * Removes the row with this object's objectId.
     */
    public void delete(final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.delete(this);
        } catch (BmobException e) {
            error = e;
        }
        BmobStore.postDone(listener, error);
    }
}
