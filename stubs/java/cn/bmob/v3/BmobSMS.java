// Stand-in for the Bmob SDK's cn.bmob.v3.BmobSMS (Bmob's SMS service can't be reached here; codes are
// made and checked by the stand-in, and "sent" by logging them and putting them in standin.SmsInbox).
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import standin.SmsInbox;

/**
 * SMS verification codes: a random 6-digit code per phone number, valid until used or replaced by
 * the next one.
 */
public class BmobSMS {

    /**
     * Makes a code for phone and delivers it: logged with tag "BmobSMS" and put in standin.SmsInbox
     * (the phone's inbox). The listener gets the SMS id.
     */
    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        if (phone == null || phone.isEmpty()) {
            final BmobException error = new BmobException(301, "mobilePhoneNumber is empty.");
            BmobStore.post(new Runnable() {
                @Override
                public void run() {
                    listener.done(null, error);
                }
            });
            return;
        }
        String code = BmobStore.randomCode();
        // Codes here never expire; Bmob's cloud rejects a code once its validity period has
        // passed.
        final int smsId = BmobStore.newSmsCode(phone, code);
        String text = "【" + template + "】您的验证码是" + code + "，有效期为10分钟。";
        Log.i("BmobSMS", "SMS to " + phone + ": " + text);
        SmsInbox.deliver(phone, code);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(smsId, null);
            }
        });
    }

    /**
     * Checks code against the last one sent to phone (code 207 when wrong); a right code is used up.
     */
    public static void verifySmsCode(String phone, String code, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.useSmsCode(phone, code);
        } catch (BmobException e) {
            error = e;
        }
        BmobStore.postDone(listener, error);
    }
}
