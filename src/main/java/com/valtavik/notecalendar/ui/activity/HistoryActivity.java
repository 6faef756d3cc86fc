/*
 * Shows historical events for today's month and day, fetched once, and opens a full-screen detail
 * dialog when an item is tapped. The base activity is given the layout id and the initView and
 * initData hooks. initData starts the request, then builds the adapter over listData, and the
 * response callback replaces the adapter contents. Pull-to-refresh and load-more are both turned
 * off, so the list is loaded only on entry.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.https.DialogCallback;
import com.valtavik.notecalendar.https.OkGoUtil;
import com.valtavik.notecalendar.https.Urls;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.BaseResponse;
import com.valtavik.notecalendar.javabean.HistoryBean;
import com.valtavik.notecalendar.third.glide.GlideUtil;
import com.valtavik.notecalendar.ui.adapter.HistoryAdapter;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Fields from titleBack through empty are filled by HistoryActivity$$ViewBinder, so they are null
 * until that binding has run.
 */
public class HistoryActivity extends MyBaseActivity {

    //原始数据
    List<HistoryBean> listData = new ArrayList<>();
    HistoryAdapter mAdapter;
    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View empty;

    /**
     * mContext must be an Activity, or the cast throws ClassCastException.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, HistoryActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        empty.setVisibility(View.GONE);
        initBack();
        initTitle("历史上的今天");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initData() {
        // getHistory only starts the request; its onSuccess reads mAdapter, which is assigned a
        // few lines below.
        getHistory();

        //下拉刷新。上拉加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mAdapter = new HistoryAdapter(listData, R.layout.item_history, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // A tap opens the detail dialog for the tapped bean; long presses do nothing.
        mAdapter.setListener(new AdapterClickListener<HistoryBean>() {
            @Override
            public void onItemClickListener(HistoryBean historyBean, int position) {
                showDetailDialog(historyBean);
            }

            @Override
            public void onItemLongClickListener(HistoryBean historyBean, int position) {

            }
        });
    }

    /**
     * Inflates dialog_history_detail in a full-screen CustomDialog and fills it from historyBean
     * inside onBind; the close image dismisses the same dialog instance that onBind receives.
     */
    private void showDetailDialog(HistoryBean historyBean) {
        CustomDialog.build(this, R.layout.dialog_history_detail, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ImageView img_header = (ImageView) v.findViewById(R.id.img_header);
                ImageView img_ok = (ImageView) v.findViewById(R.id.img_ok);
                TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
                TextView txt_des = (TextView) v.findViewById(R.id.txt_des);

                // The picture URL and 25 go to GlideUtil.showImageRound, which loads the picture
                // into the header image.
                GlideUtil.getInstance(mContext).showImageRound(historyBean.getPic(), img_header, 25);
                // Leading tabs indent the text: two before the title, four before the description.
                txt_title.setText("\t\t" + historyBean.getTitle());
                txt_des.setText("\t\t\t\t" + historyBean.getDes());

                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });

            }
        }).setFullScreen(true).show();
    }

    /**
     * Builds query parameters from today's date and issues a GET to Urls.history_today; the typed
     * callback parses the body as a BaseResponse holding a list of HistoryBean.
     */
    private void getHistory() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: in March cal.get returns 2 and "3" is
        // sent.
        int month = (cal.get(Calendar.MONTH) + 1);
        int date = cal.get(Calendar.DAY_OF_MONTH);

        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("v", "1.0");
        // Month and day go out as plain decimal strings with no zero padding, so day 5 becomes
        // "5".
        params.put("month", month+"");
        params.put("day", date+"");

        OkGoUtil.okGoGet(Urls.history_today, mContext, params, new DialogCallback<BaseResponse<List<HistoryBean>>>(mContext, true) {

            @Override
            public void onStart(Request<BaseResponse<List<HistoryBean>>, ? extends Request> request) {
                super.onStart(request);
            }


            @Override
            public void onSuccess(Response<BaseResponse<List<HistoryBean>>> response) {
                // Replaces the list with the response result; a null result empties it (a null
                // body would throw).
                mAdapter.refresh(response.body().getResult());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Receives taps on titleRightImg through the view binder; the switch has no cases, so every
     * tap falls through.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            
        }
    }

}
