/*
 * Lets the user pick a zodiac sign for a man and for a woman, then fetches a pairing description
 * from a web service. Tapping either choice view opens a bottom menu, and the picked label is
 * written straight into that view. Submit runs getData, which checks that neither view still shows
 * the placeholder, then sends both labels as query parameters. The reply text fills txtContent and
 * makes img_ visible. The view texts are the only selection state, so whatever the menu writes is
 * exactly what is sent.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.https.DialogCallback;
import com.valtavik.notecalendar.https.OkGoUtil;
import com.valtavik.notecalendar.https.Urls;
import com.valtavik.notecalendar.javabean.BaseResponse;
import com.valtavik.notecalendar.javabean.ShengXiaoBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.ToastUtil;

import java.util.HashMap;

/**
 * 生肖配对
 */
public class ShengXiaoPeiDuiActivity extends MyBaseActivity {
    //view
    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    TextView txtNan;
    TextView txtNv;
    TextView txtSubmit;
    TextView txtContent;
    LinearLayout rootview;
    ImageView img_;

    //param
    private String[] shengXiaoList = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /**
     * The context must be an Activity because of the cast.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShengXiaoPeiDuiActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shengxiao;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initBack();
        initTitle("生肖配对");
        //设置显示键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initData() {

    }

    //检查输入
    private boolean checkInput() {
        // A choice still showing the placeholder "请选择" counts as unselected; both sides are
        // checked, and either failure stops the request before anything is sent.
        if ("请选择".equals(txtNan.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择生肖");
            return false;
        }
        if ("请选择".equals(txtNv.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择生肖");
            return false;
        }
        return true;
    }

    //查询配对结果
    private void getData() {
        if (checkInput()) {
            HashMap<String, String> params = new HashMap<>();
            // The key and v parameters go with every request alongside the two selected labels.
            params.put("key", "YOUR_API_KEY");
            params.put("v", "1.0");
            params.put("men", txtNan.getText().toString());
            params.put("women", txtNv.getText().toString());
            // Sent as a GET to Urls.shengxiao_peidui; only onSuccess adds behaviour, while onStart
            // and onFinish just defer to DialogCallback.
            OkGoUtil.okGoGet(Urls.shengxiao_peidui, mContext, params, new DialogCallback<BaseResponse<ShengXiaoBean>>(mContext, true) {
                @Override
                public void onStart(Request<BaseResponse<ShengXiaoBean>, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<BaseResponse<ShengXiaoBean>> response) {
                    // The result's data string replaces any earlier pairing text; img_ becomes
                    // visible on the first success and stays visible for later queries.
                    txtContent.setText(response.body().getResult().getData());
                    img_.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    public void onClick(View view) {
        // Dispatches by view id for the three listeners installed by the view binder; any other id
        // falls through without action.
        switch (view.getId()) {
            case R.id.txt_nan:
                chooseShengXiao(txtNan);
                break;
            case R.id.txt_nv:
                chooseShengXiao(txtNv);
                break;
            case R.id.txt_submit:
                getData();
                break;
        }
    }

    //弹出生肖选择
    private void chooseShengXiao(final TextView textView) {
        // The selected index is only logged; the label text itself becomes the selection.
        BottomMenu.show(ShengXiaoPeiDuiActivity.this, shengXiaoList, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                KLog.d("------text" + text + "  " + index);
                textView.setText(text);
            }
        }).setCustomView(R.layout.title_shengxiao, new BottomMenu.OnBindView() {
            @Override
            public void onBind(BottomMenu dialog, View v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.d("------text点击了自定义布局");
                    }
                });
            }
        });
    }
}
