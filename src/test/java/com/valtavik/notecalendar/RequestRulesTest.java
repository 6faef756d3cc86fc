/*
 * Checks two rules that requests depend on. First, the login screen's SMS send keeps a per-day
 * counter under sms_count, stored as the day string followed by the count, and refuses a sixth
 * code on the same day. Second, OkGoUtil.getSign builds a sign from the parameter map. The counter
 * is seeded with an earlier day, so the first send must restart the count for today.
 */
package com.valtavik.notecalendar;

import com.valtavik.notecalendar.https.OkGoUtil;
import com.valtavik.notecalendar.ui.activity.LoginBySmsActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import standin.SmsInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Rules the requests rest on: the SMS five-a-day count, the showapi sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest extends DeviceHost {

    @Test
    public void smsCodesStopAfterFiveADayAndTheCountRestartsOnANewDay() throws Exception {
        LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(sms);
        String today = TimeUtil.getCurrentTime(TimeUtil.format_day);
        // An earlier day with a count of 4. If the day were not compared, the first send below
        // would give 5 instead of today followed by 1.
        prefs.putString("sms_count", "2000年01月01日4");
        // Five distinct numbers, 13700004001 to 13700004005, each get a code, and each send raises
        // the stored count by one.
        for (int i = 1; i <= 5; i++) {
            String phone = "1370000400" + i;
            AccountJobsTest.type(sms, R.id.edt_phone, phone);
            AccountJobsTest.click(sms, R.id.txt_send);
            DeviceHost.settle(60);
            assertNotNull(phone, SmsInbox.lastCode(phone));
            assertEquals(today + i, prefs.getString("sms_count", null));
        }
        AccountJobsTest.type(sms, R.id.edt_phone, "13700004006");
        AccountJobsTest.click(sms, R.id.txt_send);
        DeviceHost.settle(60);
        assertEquals("今日短信使用次数耗尽，请明天重试", ShadowToast.getTextOfLatestToast());
        assertNull(SmsInbox.lastCode("13700004006"));
        // A refused send leaves the count at 5.
        assertEquals(today + 5, prefs.getString("sms_count", null));
    }

    @Test
    public void showapiSignIsTheMd5OfTheSortedParametersAndTheSecret() {
        HashMap<String, String> params = new HashMap<>();
        params.put("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.put("needIndex", "1");
        params.put("area", "北京");
        String sign = OkGoUtil.getSign(params);
        // md5("area北京needIndex1showapi_appidYOUR_SHOWAPI_APPID" + secret), UTF-8, lowercase hex
        assertEquals("acf2bdb18c07bf6f719d39fe12590db0", sign);
        // Adding the sign itself as a parameter leaves the result unchanged, so getSign leaves
        // that key out of what it hashes.
        params.put("showapi_sign", sign);
        assertEquals(sign, OkGoUtil.getSign(params));
        // Changing any value must change the sign.
        params.put("area", "上海");
        assertNotEquals(sign, OkGoUtil.getSign(params));
    }
}
