// Stand-in for the Bmob SDK's cn.bmob.v3.BmobUser (the Bmob cloud can't be reached here; accounts,
// passwords and SMS codes are kept by the stand-in's BmobStore in this process).
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonObject;

/**
 * A row of the "_User" table. Objects handed back by the stand-in never carry the password.
 */
public class BmobUser extends BmobObject {

    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Creates the account (refused with code 202 when the username is taken) and logs it in; the
     * listener gets a copy of the new user.
     */
    public <T> void signUp(final SaveListener<T> listener) {
        JsonObject row = null;
        BmobException error = null;
        try {
            row = BmobStore.signUp(this);
        } catch (BmobException e) {
            error = e;
        }
        deliver(row, error, listener);
    }

    /**
     * Logs in with this object's username and password (code 101 when they don't match); the
     * listener gets the stored user.
     */
    public <T> void login(final SaveListener<T> listener) {
        JsonObject row = null;
        BmobException error = null;
        try {
            row = BmobStore.login(username, password);
        } catch (BmobException e) {
            error = e;
        }
        deliver(row, error, listener);
    }

    /**
     * Unlike the SDK, which caches the signed-up or logged-in user for getCurrentUser, nothing
     * here is kept after the callback.
     */
    @SuppressWarnings("unchecked")
    private <T> void deliver(JsonObject row, final BmobException error, final SaveListener<T> listener) {
        Class<?> cls = BmobStore.typeArgument(listener, SaveListener.class);
        if (cls == null || !BmobUser.class.isAssignableFrom(cls)) {
            cls = getClass();
        }
        final T user = row == null ? null : (T) BmobStore.toObject(row, cls);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(user, error);
            }
        });
    }

    /**
     * Checks the code last sent to phone (code 207 when wrong) and logs in the account with that
     * mobile number, creating it (username = phone) if there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> void loginBySMSCode(String phone, String code, final LogInListener<T> listener) {
        JsonObject row = null;
        BmobException error = null;
        try {
            row = BmobStore.loginBySMSCode(phone, code);
        } catch (BmobException e) {
            error = e;
        }
        Class<?> cls = BmobStore.typeArgument(listener, LogInListener.class);
        if (cls == null || !BmobUser.class.isAssignableFrom(cls)) {
            cls = BmobUser.class;
        }
        final T user = row == null ? null : (T) BmobStore.toObject(row, cls);
        final BmobException result = error;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(user, result);
            }
        });
    }

    /**
     * Sets a new password on the account whose phone the code was sent to (code 207 when no
     * unused code matches).
     */
    public static void resetPasswordBySMSCode(String code, String newPassword, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.resetPasswordBySMSCode(code, newPassword);
        } catch (BmobException e) {
            error = e;
        }
        BmobStore.postDone(listener, error);
    }

    /**
     * Nothing to forget: the stand-in keeps no logged-in user (the app keeps its own).
     */
    public static void logOut() {
    }
}
