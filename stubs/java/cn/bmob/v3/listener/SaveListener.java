// Stand-in for the Bmob SDK's cn.bmob.v3.listener.SaveListener (callback of the Bmob cloud stand-in).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Called on the main thread with the saved object or objectId, or with a non-null BmobException on failure.
 * The stand-in reads T from the anonymous subclass's type argument where it needs the class.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
