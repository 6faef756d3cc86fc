/*
 * Settings tab fragment. It shows the signed-in user's name, age and birthday, or a sign-in
 * prompt, and handles the rows for profile, update check, sign-out and two bundled HTML pages.
 * initView reads the stored user from SharedPreferenceUtil and fills the bound views; it runs from
 * onCreateView after ButterKnife.bind, from onRefresh and after sign-out. Row clicks arrive
 * through onClick, which the view binder wires to each row. checkUpdate queries Bmob for one
 * UpdateBean, and when its version code is newer it hands the row to showUpdateDialog, which
 * drives AllenVersionChecker's dialog and download.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.javabean.UpdateBean;
import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.glide.GlideUtil;
import com.valtavik.notecalendar.ui.activity.LoginActivity;
import com.valtavik.notecalendar.ui.activity.UserInfoActivity;
import com.valtavik.notecalendar.ui.activity.WebViewX5Activity;
import com.valtavik.notecalendar.ui.base.BaseFragment;
import com.valtavik.notecalendar.util.AppUtils;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

/*
设置界面
 */
public class Fragment4 extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txt_right_item_update;
    CircleImageView img_header;
    TextView txt_user;
    TextView txt_yearold;
    TextView txt_birthday;
    /**
     * initView caches this when a user is stored, and setTxt_yearold reads it. It is only valid
     * after that branch has run.
     */
    UserBean mCurrentUserBean;
    /**
     * Holds the builder from the last showUpdateDialog call; each call replaces it.
     */
    private DownloadBuilder builder;
    private String mParam1;
    private String mParam2;

    public Fragment4() {
        // Required empty public constructor
    }

    /**
     * The arguments travel in a Bundle so the platform can restore them when it recreates the
     * fragment through the empty constructor.
     */
    public static Fragment4 newInstance(String param1, String param2) {
        Fragment4 fragment = new Fragment4();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment was built directly with the constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Re-renders from the stored user. Call it only after onCreateView has bound the views,
     * because initView writes to them.
     */
    public void onRefresh() {
        KLog.d("--------刷新");
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment4, container, false);
        // Binding must come before initView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The version label reads, for example, V1.0; checkUpdate later overwrites it with a
        // status text.
        txt_right_item_update.setText("V" + AppUtils.getVersionName(getActivity()));//显示版本号
        // A null stored user is the signed-out state: the age and birthday rows are hidden and the
        // app logo stands in for the avatar.
        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null) {//未登录，显示默认头像
            txt_user.setText("点击登录");
            txt_yearold.setVisibility(View.GONE);//隐藏岁数
            txt_birthday.setVisibility(View.GONE);//隐藏生日
            //显示默认头像
            GlideUtil.getInstance(getActivity()).showImageError("", img_header, R.drawable.applogo);
        } else {//显示用户信息
            // Read again here and kept in the field so setTxt_yearold can use it.
            mCurrentUserBean = SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo();
            KLog.d("---------mCurrentUserBean" + mCurrentUserBean.toString());
            if (!TextUtils.isEmpty(mCurrentUserBean.getBirthday())) {
                // The birthday is stored as yyyy-MM-dd, so the first four characters are the year,
                // e.g. 1990 from 1990-05-02. With no birthday, the header image is left unchanged.
                int shengxiaoyear = Integer.parseInt(mCurrentUserBean.getBirthday().substring(0, 4));
                img_header.setImageResource(TimeUtil.getShengXiaoImg(shengxiaoyear));
            }
            // An empty nickname falls back to the account username.
            if (TextUtils.isEmpty(mCurrentUserBean.getNickname())) {
                txt_user.setText(mCurrentUserBean.getUsername());
            } else {
                txt_user.setText(mCurrentUserBean.getNickname());
            }
            if (TextUtils.isEmpty(mCurrentUserBean.getBirthday())) {
                txt_yearold.setVisibility(View.GONE);
                txt_birthday.setVisibility(View.VISIBLE);
                txt_birthday.setText("还没有设置生日");
                // Opaque ARGB colour for the missing-birthday hint.
                txt_birthday.setTextColor(0xffff7474);
            } else {
                txt_yearold.setVisibility(View.VISIBLE);
                txt_birthday.setVisibility(View.VISIBLE);
                // Both rows are made visible before setTxt_yearold fills them, since an earlier
                // signed-out render may have hidden them.
                setTxt_yearold();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view references the binder set, before the fragment is destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only the title, download URL and message text come from the server row. The message becomes
     * the dialog text in createCustomDialogTwo.
     */
    private UIData crateUIData(UpdateBean mUpdateBean) {
        UIData uiData = UIData.create();
        uiData.setTitle("发现新版本");
        uiData.setDownloadUrl(mUpdateBean.getUpdateUrl());
        uiData.setContent(mUpdateBean.getLastVesionMsg());
        return uiData;
    }

    /**
     * 检查是否有新版本
     */
    private void checkUpdate() {
        // The progress dialog opened here is closed only inside the query callback, on both
        // success and failure.
        showProgressDialog(getActivity());
        BmobQuery<UpdateBean> query = new BmobQuery<UpdateBean>();
        // Only one UpdateBean row is fetched, and the success branch reads it as list.get(0).
        query.setLimit(1);
        query.findObjects(new FindListener<UpdateBean>() {
            @Override
            public void done(List<UpdateBean> list, BmobException e) {
                // An answer that arrives after the tab has gone is dropped.
                if (getActivity() == null) return;
                dissmissProgressDialog(getActivity());
                if (e == null) {
                    // The row stores its version code as text. For example, a remote "12" against
                    // an installed 11 opens the update dialog, while 11 or lower reports the app
                    // as current.
                    if (Integer.parseInt(list.get(0).getLastVesionCode()) > AppUtils.getVersionCode(getActivity())) {
                        showUpdateDialog(list.get(0));
                    } else {//当前就是最新版本
                        ToastUtil.showShortToastCenter("已经是最新版本");
                        txt_right_item_update.setText("已经是最新版本");
                    }
                } else {//查询失败
                    ToastUtil.showShortToastCenter("检查更新失败，请稍后重试");
                    txt_right_item_update.setText("检查更新失败");
                }
            }
        });
    }

    //提示更新
    private void showUpdateDialog(final UpdateBean mUpdateBean) {
        // AllenVersionChecker makes its own request to the URL below, but the result string is
        // never read. The update decision uses the UpdateBean captured from the Bmob query, so
        // this request only starts the library's dialog flow.
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://www.baidu.com")
                .request(new RequestVersionListener() {
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        //这里可以做后台版本判断和配置，参考downloadbuilder api
                        if (mUpdateBean.isForceUpdate()) {
                            // Registered only for forced updates. The library calls
                            // onShouldForceUpdate, which forwards to forceUpdate; both branches
                            // use the custom dialog and differ only in whether it can be
                            // dismissed.
                            downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {
                                    forceUpdate();
                                }
                            });
                            downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(true));
                        } else {
                            downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(false));
                        }
                        // The returned UIData supplies the text shown in the custom dialog and the
                        // URL to download from.
                        return crateUIData(mUpdateBean);
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        ToastUtil.showShortToastCenter("检查更新失败，请稍后重试");
                    }
                });
        //添加可选配置
        builder.setForceRedownload(true);//强制重新下载apk
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createCustomNotification());//自定义通知栏
        builder.setShowDownloadFailDialog(true);
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                KLog.d("--------下载取消");
            }
        });
        builder.setReadyDownloadCommitClickListener(new CommitClickListener() {
            @Override
            public void onCommitClick() {//是否已经下载过
                KLog.d("--------已经下载过？");
            }
        });
        // The APK goes under the app's internal files directory. getActivity() is non-null here
        // because this runs from the checkUpdate callback after its activity check.
        builder.setDownloadAPKPath(getActivity().getFilesDir() + "/ALLEN/AllenVersionPath2");
        KLog.d("-------下载路径" + getActivity().getFilesDir() + "/ALLEN/AllenVersionPath2");

        builder.setApkName("生日便签");//设置下载的APK的名称
        builder.executeMission(getActivity());
    }

    /**
     * Every row listener in the view binder calls this. The view id picks the action, and ids
     * without a case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_user:
                // Uses the same stored-user check as initView to choose between the sign-in and
                // profile screens.
                if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null) {//跳转到登录
                    LoginActivity.start(getActivity());
                } else {//跳转到用户
                    UserInfoActivity.start(getActivity());
                }
                break;
            case R.id.lin_update://版本升级
                checkUpdate();
                break;
            case R.id.lin_loginout://退出登录
                loginOut();
                break;
            case R.id.lin_provicy:
                WebViewX5Activity.start(getActivity(), "隐私政策", "file:///android_asset/privacy_policy.html");
                break;
            case R.id.lin_user_agrement:
                WebViewX5Activity.start(getActivity(), "用户协议", "file:///android_asset/user.html");
                break;
            default:
                break;
        }
    }

    /**
     * Sign-out is confirmed first. The host activity must be an AppCompatActivity because
     * MessageDialog.show takes one.
     */
    private void loginOut() {
        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null) {
            ToastUtil.showShortToastCenter("你还没有登录！请先登录！");
        } else {
            MessageDialog.show((AppCompatActivity) getActivity(), "提示", "是否退出登录？", "确定", "取消").setButtonOrientation(LinearLayout.VERTICAL).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Confirming deletes every locally stored BirthdayBean row before the user is
                    // forgotten, so no birthday records remain from this account.
                    LiteOrmHelper.getInstance(getActivity()).deleteAll(BirthdayBean.class);

                    SharedPreferenceUtil.getInstance(getActivity()).removeCurrentUserInfo();
                    ToastUtil.showLongToastTop("退出登录成功！");
                    // Runs after removeCurrentUserInfo so that initView finds no stored user and
                    // renders the signed-out state.
                    initView();
                    return false;
                }
            }).setOkButtonDrawable(R.drawable.my_button_doalog_miui_red).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    return false;
                }
            });
        }
    }

    private void forceUpdate() {
    }

    //通知栏更新进度条
    private NotificationBuilder createCustomNotification() {
        // Notification shown while the APK downloads, since showUpdateDialog turns on
        // setShowNotification.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.drawable.applogo)
                .setTicker("custom_ticker")
                .setContentTitle("app更新")
                .setContentText("app更新");
    }

    //弹出更新提示框
    private CustomVersionDialogListener createCustomDialogTwo(final boolean isForceUpdate) {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                // The layout must contain tv_msg and versionchecklib_version_dialog_cancel, which
                // are both looked up below.
                com.allenliu.versionchecklib.v2.BaseDialog baseDialog = new com.allenliu.versionchecklib.v2.BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
                TextView tv_cancel = (TextView) baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                // A forced update hides the cancel button and also turns off cancelling by
                // touching outside the dialog.
                if (isForceUpdate) {//强制更新
                    tv_cancel.setVisibility(View.GONE);
                } else {
                    tv_cancel.setVisibility(View.VISIBLE);
                }
                textView.setText(versionBundle.getContent());
                baseDialog.setCanceledOnTouchOutside(!isForceUpdate);
                return baseDialog;
            }
        };
    }

    /**
     * Fills the age and birthday rows from mCurrentUserBean. The caller guarantees a non-empty
     * birthday in yyyy-MM-dd form.
     */
    private void setTxt_yearold() {
        // The lunar flag decides whether the stored date is compared with today's lunar date or
        // today's Gregorian date.
        boolean islunar = mCurrentUserBean.isIslunar();
        //生日 年月日
        Calendar calendar = Calendar.getInstance();
        int currentTodayYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-based month in the birthday
        // string.
        int currentTodayMonth = calendar.get(Calendar.MONTH) + 1;
        int currentTodayDay = calendar.get(Calendar.DAY_OF_MONTH);
        String birthday = mCurrentUserBean.getBirthday();
        if (islunar) {//按农历算
            //2021-05-02类似此类的字符串
            int birthdayyear = Integer.parseInt(birthday.substring(0, 4));
            int birthdaymonth = Integer.parseInt(birthday.substring(5, 7));
            int birthdayday = Integer.parseInt(birthday.substring(8, 10));
            KLog.d("-------生日农历" + birthdayyear + birthdaymonth + birthdayday);
            KLog.d("-------生日今天" + currentTodayYear + currentTodayMonth + currentTodayDay);
            //输入今天公历，转化为农历
            Solar solar = new Solar();
            solar.solarYear = currentTodayYear;
            solar.solarMonth = currentTodayMonth;
            solar.solarDay = currentTodayDay;
            // Today's Gregorian date is converted so that both sides of the comparison are lunar
            // dates.
            Lunar lunarDate = LunarSolarConverter.SolarToLunar(solar);
            KLog.d("------今天对应的农历--" + lunarDate.lunarYear + "  " + lunarDate.lunarMonth + "  " + lunarDate.lunarDay);
            //相减得到年龄，今年农历生日未到（闰月在同数的月之后）少算一岁
            int yearold = lunarDate.lunarYear - birthdayyear;
            // Within the same month, if only one of the two dates falls in a leap month, that leap
            // month comes second. The birthday is then still ahead exactly when it is the leap
            // one; otherwise the days are compared. E.g. today lunar 2024 month 4 day 10, birthday
            // 1990-04-15, same leap flag: 34 becomes 33.
            if (lunarDate.lunarMonth < birthdaymonth || lunarDate.lunarMonth == birthdaymonth && (lunarDate.isleap != mCurrentUserBean.isIsleap() ? mCurrentUserBean.isIsleap() : lunarDate.lunarDay < birthdayday)) {
                yearold--;
            }
            txt_yearold.setText(yearold + "岁");
            // The text shown is the stored date rendered by StringUtil.lunarInt2LunarHan with the
            // leap flag.
            txt_birthday.setText("生日: " + StringUtil.lunarInt2LunarHan(mCurrentUserBean.getBirthday(), mCurrentUserBean.isIsleap()));
        } else {//直接用公历算
            //2021-05-02类似此类的字符串
            int birthdayyear = Integer.parseInt(birthday.substring(0, 4));
            int birthdaymonth = Integer.parseInt(birthday.substring(5, 7));
            int birthdayday = Integer.parseInt(birthday.substring(8, 10));
            KLog.d("-------生日" + birthdayyear + birthdaymonth + birthdayday);
            KLog.d("-------今天" + currentTodayYear + currentTodayMonth + currentTodayDay);
            //相减得到年龄，今年生日未到少算一岁
            int yearold = currentTodayYear - birthdayyear;
            // E.g. today 2024-05-01 with birthday 1990-05-02: 2024 - 1990 = 34, and since the
            // month is the same and 1 < 2, the age becomes 33.
            if (currentTodayMonth < birthdaymonth || currentTodayMonth == birthdaymonth && currentTodayDay < birthdayday) {
                yearold--;
            }
            txt_yearold.setText(yearold + "岁");
            txt_birthday.setText("生日: " + mCurrentUserBean.getBirthday());
        }
    }
}
