/*
 * Displays weather for a city on a toolbar screen and opens related activities from its rows.
 * onCreateView binds the views, then starts the permission request; the permission result is
 * routed through onRequestPermissionsResult, and the return from app settings through
 * onActivityResult. cityName is the state shared between the location callback and getWeather:
 * each fix overwrites it, and each request reads it. Clicking the address starts a new fix, so the
 * shown weather can be refreshed on demand.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.bmob.v3.Bmob;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.https.DialogCallback;
import com.valtavik.notecalendar.https.OkGoUtil;
import com.valtavik.notecalendar.https.Urls;
import com.valtavik.notecalendar.javabean.BaseResponse;
import com.valtavik.notecalendar.javabean.WeatherBean;
import com.valtavik.notecalendar.third.LocationUtils;
import com.valtavik.notecalendar.third.glide.GlideUtil;
import com.valtavik.notecalendar.ui.activity.AddTimeWidgetActivity;
import com.valtavik.notecalendar.ui.activity.HistoryActivity;
import com.valtavik.notecalendar.ui.activity.ShengXiaoPeiDuiActivity;
import com.valtavik.notecalendar.ui.activity.TimeWidgetActivity;
import com.valtavik.notecalendar.ui.activity.XZYunShiActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Weather tab: resolves a city from the device location, then fills the weather views from one
 * request; if the location permission is refused, the default city (北京) is used.
 */
public class Fragment3 extends Fragment {

    // Views are bound by Fragment3$$ViewBinder
    TextView titleStr;
    Toolbar mToolbar;
    TextView txtAddress;
    TextView txt_time;
    TextView txtTemp;
    TextView txtWeather;
    TextView txtFeng;
    TextView txtBottom1;
    TextView txtBottom2;
    TextView txtBottom3;
    ImageView imgWeather;

    public Fragment3() {
        // Required empty public constructor
    }


    public static Fragment3 newInstance(String param1, String param2) {
        Fragment3 fragment = new Fragment3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment3, container, false);
        // Binding must come first: a permission outcome can lead to getWeather, whose success
        // handler writes to these fields.
        ButterKnife.bind(this, view);
        askLocationPermission();

        return view;
    }

    /**
     * Tags the permission request so the result forwarded in onRequestPermissionsResult can be
     * matched to it.
     */
    private int RC_CODE_LOCATION = 101;
    private EasyPermission easyPermission;

    /**
     * Only when all three permissions are granted does onPermissionsAccess start a location fix; a
     * refusal requests the default city's weather and sends the user to the app settings screen,
     * whose return is handled in onActivityResult.
     */
    private void askLocationPermission() {
        // Kept in a field because onActivityResult reuses it to re-check the same three
        // permissions.
        easyPermission = EasyPermission.build()
                .mRequestCode(RC_CODE_LOCATION)
                .mContext(getActivity())
                .mPerms(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        KLog.d("-------权限成功");
                        getocation();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        easyPermission.openAppDetails(getActivity(), "天气预报需要获取定位权限，否则默认北京");
                        getWeather();
                    }

                    // A refusal reported here is handled like onPermissionsDismiss: open the
                    // settings screen and still request weather for the current cityName.
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        easyPermission.openAppDetails(getActivity(), "天气预报需要获取定位权限，否则默认北京");
                        getWeather();
                        return true;
                    }
                });
        easyPermission.requestPermission();
    }

    /**
     * Starts at the default city, so a refusal before any fix still sends a request; each
     * successful fix replaces it.
     */
    private String cityName = "北京";

    private void getocation() {
        LocationUtils.getInstance().startLocation(getActivity(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix arriving after the fragment has detached is dropped, since it would need
                // the activity for preferences and views.
                if (getActivity() == null) return;
                if (aMapLocation != null) {
                    // Stored as longitude first, then latitude, province, city, district and
                    // address, for example "116.40,39.90,北京市,北京市,东城区,<street>".
                    String location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude() + "," + aMapLocation.getProvince() + "," + aMapLocation.getCity() + "," +
                            aMapLocation.getDistrict() + "," + aMapLocation.getAddress();
                    SharedPreferenceUtil.getInstance(getActivity()).putString("location_key", location);
                    KLog.d("-------定位成功", "--" + aMapLocation.toString());
                    // If the fix has an empty city, getWeather returns without sending, and every
                    // later call does the same until a fix supplies a city.
                    cityName = aMapLocation.getCity();
                    getWeather();
                } else {
                    KLog.d("-------定位失败", "--");
                }
            }
        });
    }

    private void getWeather() {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("area", TextUtils.isEmpty(cityName) ? "北京" : cityName);
        hashMap.put("showapi_appid", "YOUR_SHOWAPI_APPID");
        hashMap.put("needIndex", "1");
        // The signature is computed from the map as it stands at this point, after area, appid and
        // needIndex are in; any parameter put after this line would not be covered by it.
        hashMap.put("showapi_sign", OkGoUtil.getSign(hashMap));
        OkGoUtil.okGoGet(Urls.weather, getActivity(), hashMap, new DialogCallback<BaseResponse<WeatherBean>>(getActivity(), true) {
            @Override
            public void onStart(Request<BaseResponse<WeatherBean>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<WeatherBean>> response) {
                KLog.d("------成功");
                // A response that arrives after the tab has gone (its views unbound) is dropped.
                if (getActivity() == null) return;
                // The time shown is the local clock when the reply arrives, not a value from the
                // response.
                txt_time.setText("时间:" + TimeUtil.format_hour_min.format(new Date()));
                txtTemp.setText(response.body().getData().now.temperature + "℃");
                txtAddress.setText(response.body().getData().now.aqiDetail.area);
                txtWeather.setText(response.body().getData().now.weather);
                txtFeng.setText(response.body().getData().now.wind_direction + "/" + response.body().getData().now.wind_power);
                txtBottom1.setText(response.body().getData().f1.ziwaixian);
                // The PM2.5 value is shown with a μg/m³ unit appended.
                txtBottom2.setText(response.body().getData().now.aqiDetail.pm2_5 + "\u03bcg/m\u00b3");
                txtBottom3.setText(response.body().getData().now.aqiDetail.quality);
                // If weather_pic fails to load, R.drawable.default_qing is shown in its place.
                GlideUtil.getInstance(getActivity()).showImageError(response.body().getData().now.weather_pic, imgWeather, R.drawable.default_qing);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


    /**
     * Handles the five ids wired in Fragment3$$ViewBinder; the address text re-runs location, and
     * the other four open activities.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_history:
                HistoryActivity.start(getActivity());
                break;
            case R.id.txt_address:
                getocation();
                break;
            case R.id.rel_shengxiao:
                ShengXiaoPeiDuiActivity.start(getActivity());
                break;
            case R.id.rel_xingzuo:
                XZYunShiActivity.start(getActivity());
                break;
            case R.id.rel_widget:
                // Opens the existing widget screen when time-widget info is stored, otherwise the
                // screen for adding one; the lookup uses the Bmob application context rather than
                // the activity.
                if (SharedPreferenceUtil.getInstance(Bmob.getApplicationContext()).getTimeWidgetInfo() != null) {
                    TimeWidgetActivity.start(getActivity());
                } else {
                    AddTimeWidgetActivity.start(getActivity());
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields; a weather response or fix arriving after this is dropped.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void onRefresh() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result and the activity on to EasyPermissionHelper, the path by which
        // the request from askLocationPermission gets its outcome.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2048: returning from the app settings screen opened for the location permission
        if (requestCode == 2048) {
            // On returning from settings a fix is started only if all three permissions are now
            // granted; otherwise nothing more happens, and the default-city weather requested at
            // refusal stays on screen.
            if (easyPermission.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                getocation();
            }
        }
    }
}
