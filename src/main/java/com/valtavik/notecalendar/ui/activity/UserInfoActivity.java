/*
 * Shows the signed-in user's profile (nickname, gender, birthday, sign text and header image) and
 * lets the user edit it and save it to the Bmob backend. onCreate binds the views, disables them
 * and calls getUserInfo, which queries the server by the username stored in SharedPreferenceUtil
 * and hands the first match to setData. The title button first switches to edit mode; a second
 * press runs upload, which validates the input, optionally uploads a picked image through
 * uploadImg, and then upLoadData writes the edited fields into the fetched UserBean and updates
 * it. Gender taps and date picks only set fields that upLoadData reads later.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.socks.library.KLog;
import com.valtavik.notecalendar.MyApplication;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.third.glide.GlideUtil;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;
import com.valtavik.timepack.view.ChangeDatePopwindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * @describe 个人信息页面
 */
public class UserInfoActivity extends TakePhotoActivity {
    /**
     * View fields filled by the generated binder during ButterKnife.bind in onCreate and set back
     * to null in onDestroy.
     */
    LinearLayout rootview;
    TextView nv;
    TextView title_right;
    CircleImageView img_header;
    EditText edt_name;
    ImageView img_nan;
    ImageView img_nv;
    TextView txt_brirthday;
    TextView txt_xingzuo;

    /**
     * start passes this to startActivityForResult; the caller gets RESULT_OK only after a
     * successful save, because upLoadData sets it just before finish.
     */
    public static final int ACTIVITY_RESULT = 103; // 启动activity的请求码
    public Context mContext;
    /**
     * Sent as the gender on save; it stays 0 unless setData reads a non-null gender or a gender
     * image is tapped, so a user with no stored gender is saved as 0.
     */
    private int chooseSex = 0;// 选择的性别  1：男  0：女

    /**
     * Labels of the picture-source menu in showTakePicDialog: index 0 takes a camera photo, any
     * other index opens the gallery.
     */
    private String[] picStr = new String[]{"拍照", "相册"};
    /**
     * Set only by takeSuccess; when non-empty, upload() first uploads the avatar, then saves the
     * profile fields.
     */
    private String ImgLocalUrl = "";//提交数据用的 图片本地路径
    /**
     * Set only in uploadImg's success callback, to the url of the uploaded file.
     */
    private String ImgUrl = "";//提交数据用的 头像bmob文件url
    /**
     * Empty until a date is picked in this screen, and only then copied into the bean on save;
     * setData reads a stored birthday as year at chars 0-4, month at 5-7 and day at 8-10, the
     * layout the date listener builds from year, month and day text.
     */
    private String birthday;//提交数据用的生日
    private boolean islunar;//提交数据用的是否农历
    private boolean isleap;//提交数据用的是否闰月
    private boolean IgnoreYear;//忽略年份
    /**
     * Set only by a successful getUserInfo query; upLoadData edits and sends this same object, so
     * saving is refused while it is null.
     */
    private UserBean mCurrentUserBean;//当前用户

    /**
     * Casts the context to Activity, so it must be called with an Activity; any other Context
     * throws ClassCastException.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        ((Activity) context).startActivityForResult(starter, ACTIVITY_RESULT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Asks for the soft keyboard to be shown when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_userinfo, null);
        setContentView(rootView);
        // Must run after setContentView so the ids can be found, and before any view field below
        // is touched.
        ButterKnife.bind(this);
        mContext = this;
        TextView title = (TextView) findViewById(R.id.title_str);
        title.setText("个人信息");
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("编辑");
        // The inputs start disabled as a read-only view; the title button enables them and a
        // successful save disables them again.
        img_header.setEnabled(false);
        edt_name.setEnabled(false);
        img_nan.setEnabled(false);
        img_nv.setEnabled(false);
        txt_brirthday.setEnabled(false);
        // The query is asynchronous, so the inputs stay empty until its callback runs setData.
        getUserInfo();//获取用户信息

    }

    /**
     * 获取用户信息：从服务端获取
     */
    private void getUserInfo() {
        // With no stored user it returns without querying, leaving mCurrentUserBean null, so a
        // later save shows the error toast instead of updating.
        if (SharedPreferenceUtil.getInstance(this).getCurrentUserInfo() == null) {
            return;
        }
        BmobQuery<UserBean> query = new BmobQuery<UserBean>();
        query.addWhereEqualTo("username", SharedPreferenceUtil.getInstance(this).getCurrentUserInfo().getUsername()); //查询当前用户名称的用户
        // An empty result and an error both send the user to LoginActivity; otherwise only the
        // first match is used, so any other user with the same username is ignored.
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> object, BmobException e) {
                if (e == null) {
                    if (object != null && object.size() != 0) {
                        mCurrentUserBean = object.get(0);//最新的用户信息
                        setData(mCurrentUserBean);
                    } else {
                        ToastUtil.showShortToastCenter("出现错误，请重新登录");
                        LoginActivity.start(UserInfoActivity.this);
                    }
                } else {
                    KLog.d("--------查询失败" + e.getMessage());
                    ToastUtil.showShortToastCenter("出现错误，请重新登录");
                    LoginActivity.start(UserInfoActivity.this);
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(UserBean bean) {
        // The header image is chosen from the first four characters read as a year, e.g. a stored
        // "1990年08月15日" passes 1990 to TimeUtil.getShengXiaoImg.
        if (!TextUtils.isEmpty(bean.getBirthday()))
            img_header.setImageResource(TimeUtil.getShengXiaoImg(Integer.parseInt(bean.getBirthday().substring(0, 4))));
        if (!TextUtils.isEmpty(bean.getNickname()))
            edt_name.setText(bean.getNickname());
        // Gender 0 marks the second image as selected; any other non-null value marks the first
        // and sets chooseSex to 1. A null gender leaves chooseSex unchanged.
        if (bean.getGender() != null) {
            if (bean.getGender() == 0) {
                img_nan.setBackground(getResources().getDrawable(R.drawable.no_selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.selected));
                chooseSex = 0;
            } else {
                img_nan.setBackground(getResources().getDrawable(R.drawable.selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.no_selected));
                chooseSex = 1;
            }
        }
        if (!TextUtils.isEmpty(bean.getBirthday())) {
            // For a lunar birthday the text comes from StringUtil.lunarInt2LunarHan, and the sign
            // is computed from the solar date that LunarSolarConverter returns for the stored
            // year, month, day and leap flag.
            if (bean.isIslunar()) {
                txt_brirthday.setText(StringUtil.lunarInt2LunarHan(bean.getBirthday(), bean.isIsleap()));
                String year = bean.getBirthday().substring(0, 4);
                String month = bean.getBirthday().substring(5, 7);
                String day = bean.getBirthday().substring(8, 10);
                Lunar lunar = new Lunar();
                lunar.lunarYear = Integer.parseInt(year);
                lunar.lunarMonth = Integer.parseInt(month);
                lunar.lunarDay = Integer.parseInt(day);
                lunar.isleap = bean.isIsleap();
                Solar solar = LunarSolarConverter.LunarToSolar(lunar);
                txt_xingzuo.setText(TimeUtil.getXingZuo(solar.solarMonth, solar.solarDay));
            } else {
                // A solar birthday is shown as stored, and the sign reads month and day straight
                // from chars 5-7 and 8-10, shown after a " |" separator.
                txt_brirthday.setText(bean.getBirthday());
                txt_xingzuo.setText(" |" + TimeUtil.getXingZuo(Integer.parseInt(bean.getBirthday().substring(5, 7)), Integer.parseInt(bean.getBirthday().substring(8, 10))));
            }
        }
    }

    /**
     * Reached through the binder's listeners for the title button, the header image, both gender
     * images and the birthday text; disabled views deliver no clicks, so outside edit mode only
     * the title button responds.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header://头像点击
                KLog.d("-------点击头像");
                img_header.setImageResource(R.drawable.shu);
                break;
            // Tapping a gender also hides the keyboard that edit mode opened for the name field.
            case R.id.img_nan://点击男生
                img_nan.setBackground(getResources().getDrawable(R.drawable.selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.no_selected));
                chooseSex = 1;
                KeyBoardUtil.hideSoftInput(UserInfoActivity.this);
                break;
            case R.id.img_nv://点击女生
                img_nan.setBackground(getResources().getDrawable(R.drawable.no_selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.selected));
                chooseSex = 0;
                KeyBoardUtil.hideSoftInput(UserInfoActivity.this);
                break;
            case R.id.title_right:
                // The button text doubles as the mode flag: "编辑" enters edit mode and relabels it
                // "保存", and any other text saves. A failed save leaves the label at "保存", so the
                // next tap tries again.
                if ("编辑".equals(title_right.getText())) {
                    img_header.setEnabled(true);
                    edt_name.setEnabled(true);
                    img_nan.setEnabled(true);
                    img_nv.setEnabled(true);
                    txt_brirthday.setEnabled(true);
                    // Making the name field focusable and requesting focus before showSoftInput
                    // puts the cursor there, ready to type.
                    edt_name.setFocusable(true);
                    edt_name.setFocusableInTouchMode(true);
                    edt_name.requestFocus();
                    KeyBoardUtil.showSoftInput(UserInfoActivity.this);
                    title_right.setText("保存");
                } else {
                    upload();
                }
                break;
            case R.id.txt_brirthday://生日
                KeyBoardUtil.hideSoftInput(UserInfoActivity.this);
                // Each tap creates a new popup; the listener receives display strings such as
                // "8月" and "15日", not numbers.
                ChangeDatePopwindow popwindow = new ChangeDatePopwindow(mContext, false);
                popwindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day, boolean ignoreYear) {
                        // Stored for the activity only; the choice below of what to show and save
                        // reads the parameter ignoreYear directly.
                        IgnoreYear = ignoreYear;
                        KLog.e("--------选择的日期" + year + "-" + month + "-" + day);
                        if (ignoreYear) {
                            txt_brirthday.setText(month + day);
                        } else {
                            txt_brirthday.setText(year + month + day);
                        }
                        // A day text containing "日" marks a solar pick; any other day text is
                        // treated as lunar and turned into numbers through StringUtil's lunar
                        // conversion helpers.
                        if (day.contains("日")) {
                            islunar = false;
                            if (ignoreYear) {
                                birthday = StringUtil.add0(Integer.parseInt(month.replace("月", ""))) + "月" + StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            } else {
                                birthday = year + StringUtil.add0(Integer.parseInt(month.replace("月", ""))) + "月" + StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            }
                            // Uses year even when ignoreYear is true, so year must still be a
                            // year text ("1990年") here.
                            img_header.setImageResource(TimeUtil.getShengXiaoImg(Integer.parseInt(year.replace("年", ""))));
                            txt_xingzuo.setText(TimeUtil.getXingZuo(Integer.parseInt(month.replace("月", "")), Integer.parseInt(day.replace("日", ""))));
                            // A solar pick is never a leap month, so the flag is reset in case an
                            // earlier lunar pick set it.
                            isleap = false;
                        } else {
                            islunar = true;
                            // The leap flag comes from "闰" appearing in the month text.
                            isleap = month.contains("闰");
                            // With the year ignored, a lunar pick keeps the previous birthday
                            // value and leaves the header and sign unchanged, since the solar
                            // conversion below takes the year.
                            if (!ignoreYear) {
                                birthday = StringUtil.lunarYear2Int(year) + "年" + StringUtil.add0(Integer.parseInt(StringUtil.lunarMonth2Int(month))) + "月" + StringUtil.add0(Integer.parseInt(StringUtil.lunarDay2Int(day))) + "日";
                                Lunar lunar = new Lunar();
                                lunar.lunarYear = Integer.parseInt(StringUtil.lunarYear2Int(year));
                                lunar.lunarMonth = Integer.parseInt(StringUtil.lunarMonth2Int(month));
                                lunar.lunarDay = Integer.parseInt(StringUtil.lunarDay2Int(day));
                                lunar.isleap = isleap;
                                Solar solar = LunarSolarConverter.LunarToSolar(lunar);
                                img_header.setImageResource(TimeUtil.getShengXiaoImg(lunar.lunarYear));
                                txt_xingzuo.setText(TimeUtil.getXingZuo(solar.solarMonth, solar.solarDay));
                            }
                        }
                        KLog.d("--------选择的生日" + birthday);
                        // Shows the raw picked texts, not the value that will be saved.
                        Toast.makeText(mContext, year + "-" + month + "-" + day, Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }

    /**
     * 上传数据
     */
    private void upload() {
        KeyBoardUtil.hideSoftInput(UserInfoActivity.this);
        // Nothing is sent when validation fails; checkInputData's toast names the missing field.
        if (checkInputData()) {//判断数据是否填入完整
            if (!TextUtils.isEmpty(ImgLocalUrl)) {//有头像 先上传头像
                // The profile save then runs from uploadImg's success callback, so a failed image
                // upload saves nothing.
                uploadImg(ImgLocalUrl);
            } else {//直接上传其他信息
                upLoadData();
            }
        }
    }

    /**
     * 上传数据
     */
    private void upLoadData() {
        // The fetched server object is changed in place and sent back; without one (getUserInfo
        // failed) there is nothing to update.
        if (mCurrentUserBean == null) {
            ToastUtil.showShortToastCenter("出现错误，请重新登录");
            return;
        }
        // Nickname and gender are always overwritten; the birthday fields are written only when a
        // date was picked here, so an untouched birthday keeps the server's values.
        mCurrentUserBean.setNickname(edt_name.getText().toString().trim());
        mCurrentUserBean.setGender(chooseSex);
        if (!TextUtils.isEmpty(birthday)) {
            mCurrentUserBean.setBirthday(birthday);
            mCurrentUserBean.setIslunar(islunar);
            mCurrentUserBean.setIsleap(isleap);
        }
        if (!TextUtils.isEmpty(ImgUrl)) {
            mCurrentUserBean.setImgUrl(ImgUrl);
        }

        KLog.d("-------保存的数据" + mCurrentUserBean.toString());
        // When a local image was picked, its path replaces any url set above as the bean's image
        // url.
        if (!TextUtils.isEmpty(ImgLocalUrl)) {
            mCurrentUserBean.setImgUrl(ImgLocalUrl);
        }
        // Updates the server record by objectId; on success the bean is cached as the current
        // user, the inputs go read-only and RESULT_OK returns to the starter, and on failure the
        // screen stays in edit mode and shows the error message.
        mCurrentUserBean.update(mCurrentUserBean.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtil.showShortToastCenter("修改成功");
                    SharedPreferenceUtil.getInstance(UserInfoActivity.this).setCurrentUserInfo(mCurrentUserBean);
                    img_header.setEnabled(false);
                    edt_name.setEnabled(false);
                    img_nan.setEnabled(false);
                    img_nv.setEnabled(false);
                    txt_brirthday.setEnabled(false);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortToastCenter("修改失败，请稍后重试" + e.getMessage());
                }
            }
        });

    }

    /**
     * 上传头像
     */
    private void uploadImg(String path) {
        File file = new File(path);
        KLog.d("---------上传" + path);
        KLog.d("---------上传" + file.getAbsolutePath());
        // Uploads the file in blocks; on success its url becomes ImgUrl and the profile is saved.
        final BmobFile bmobFile = new BmobFile(new File(path));
        bmobFile.uploadblock(new UploadFileListener() {

            @Override
            public void done(BmobException e) {
                if (e == null) {
                    KLog.d("----成功");
                    ImgUrl = bmobFile.getFileUrl();
                    upLoadData();
                } else {
                    // On failure it only logs the code and message; no toast appears and no
                    // profile is saved, so the screen stays in edit mode.
                    KLog.d("-----------" + e.getErrorCode() + "-" + e.getMessage());
                }
            }
        });
    }

    /**
     * Checks only that the name and the birthday text are non-blank after trimming; the birthday
     * text comes from setData or the date listener, so a user with no stored birthday must pick
     * one before saving.
     */
    private boolean checkInputData() {
        if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请输入名字");
            return false;
        }
        if (TextUtils.isEmpty(txt_brirthday.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择生日");
            return false;
        }
        return true;
    }

    /**
     * --------------------------------TakePhoto---------------------------------------------------
     * 图加载 配置
     */
    private void showTakePicDialog() {
        BottomMenu.show(UserInfoActivity.this, picStr, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                KLog.d("---------点击的 " + index);
                // Each pick gets a new file named by the current milliseconds, in a folder named
                // after app_name under external storage, and the folder is created if missing; its
                // uri is passed to TakePhoto as the output target.
                File file = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                KLog.d("-------地址imageUri：" + imageUri + "   " + file.getAbsolutePath());
                // 鲁班压缩图片
                CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                        .setMaxHeight(800)
                        .setMaxWidth(800)
                        .setMaxSize(150 * 1024)
                        .create());
                // The Luban limits above are 800 by 800 pixels and 150 * 1024 = 153600 bytes, and
                // they are set again on every menu pick before the capture starts.
                config.enableReserveRaw(false);
                getTakePhoto().onEnableCompress(config, true);

                TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
                builder.setWithOwnGallery(true);
                builder.setWithOwnGallery(true);
                builder.setCorrectImage(true);
                getTakePhoto().setTakePhotoOptions(builder.create());//使用TakePhoto自带相册

                // Crop options are left at the builder's defaults.
                CropOptions.Builder buildert = new CropOptions.Builder();
//使用自带相册且开启裁剪的方法：index=0调用拍照 其他调用相册
                if (index == 0)
                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, buildert.create());
                else
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildert.create());
            }
        });
    }

    @Override
    public void takeCancel() {
        // Cancel and failure only log and show a toast, leaving ImgLocalUrl as it was, so any
        // earlier pick is still uploaded on save.
        super.takeCancel();
        KLog.d("-----地址takeCancel");
        ToastUtil.showShortToastCenter("头像选择取消");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        KLog.d("-----地址takeFail" + msg);
        ToastUtil.showShortToastCenter("头像选择失败");
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Shows the picked image in the header (default_header if loading fails) and keeps the
        // path from getOriginalPath so the next save uploads it first.
        super.takeSuccess(result);
        String imagPath = result.getImage().getOriginalPath();
        KLog.d("-----地址" + imagPath);
        KLog.d("-----22地址" + result.getImage().getOriginalPath());
        GlideUtil.getInstance(MyApplication.getInstance()).showImageError(imagPath, img_header, R.drawable.default_header);
        ImgLocalUrl = imagPath;
    }

    @Override
    protected void onDestroy() {
        // Clears the view fields set by ButterKnife.bind before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
