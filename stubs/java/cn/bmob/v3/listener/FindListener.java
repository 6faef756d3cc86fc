// Stand-in for the Bmob SDK's cn.bmob.v3.listener.FindListener (callback of the Bmob cloud stand-in).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Called on the main thread with the matching objects, or with a non-null BmobException on failure.
 * The queried class is T, read from the anonymous subclass's type argument.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
