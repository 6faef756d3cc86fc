/*
 * Shows one day's horoscope for a single star sign: it fetches a fortune record over HTTP and
 * writes its summary, health, work, love, money, matching-sign and number values into five text
 * views and four star bars. newInstance stores two strings in the arguments bundle, and onCreate
 * reads them back into mParam1 (the request type) and xingzuo (the sign name). onCreateView then
 * inflates the layout, binds the view fields and starts the request. Apart from the binder, only
 * the success callback writes to the views, and onDestroy nulls them through ButterKnife.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cb.ratingbar.CBRatingBar;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.https.DialogCallback;
import com.valtavik.notecalendar.https.OkGoUtil;
import com.valtavik.notecalendar.https.Urls;
import com.valtavik.notecalendar.javabean.YunShiBean;

import java.util.HashMap;

/**
 * 12星座日运势
 */
public class FragmentXZYunShiDay extends Fragment {


    /**
     * Filled by the binder during onCreateView and null before that and after onDestroy's unbind.
     */
    TextView txt_zonghe;
    CBRatingBar xing_zonghe;
    TextView txt_health;
    CBRatingBar xing_shiye;
    TextView txt_work;
    CBRatingBar xing_love;
    TextView txt_xingzuo;
    CBRatingBar xing_money;
    TextView txt_num;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String xingzuo;


    /**
     * The values are kept in the arguments bundle rather than in plain fields, so a fragment the
     * system recreates gets them back; param1 becomes the request's type and param2 its consName.
     */
    public static FragmentXZYunShiDay newInstance(String param1, String param2) {
        FragmentXZYunShiDay fragment = new FragmentXZYunShiDay();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both strings stay null, and getData then puts null values into the
        // query map.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            xingzuo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yunshi_day, container, false);
        // Binding must come before getData because the success callback writes straight into these
        // fields; each new view creation therefore issues a fresh request.
        ButterKnife.bind(this, view);
        getData();
        return view;
    }

    private void getData() {
        KLog.d("----------fragment_" + mParam1);
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_API_KEY");
        map.put("consName", xingzuo);
        map.put("type", mParam1);
        OkGoUtil.okGoGet(Urls.yunshi, getActivity(), map, new DialogCallback<YunShiBean>(getActivity(), true) {
            @Override
            public void onStart(Request<YunShiBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<YunShiBean> response) {
                // A response that arrives after the screen has gone (its views unbound) is dropped.
                if (getActivity() == null) return;
                txt_zonghe.setText(response.body().getSummary());
                setRating(xing_zonghe, response.body().getAll());
                txt_health.setText("健康指数：" + response.body().getHealth());
                // The shiye bar and the work text below both take the work value, while health
                // appears only as text.
                setRating(xing_shiye, response.body().getWork());
                txt_work.setText("工作指数：" + response.body().getWork());
                setRating(xing_love, response.body().getLove());
                txt_xingzuo.setText("速配星座：" + response.body().getQFriend());
                setRating(xing_money, response.body().getMoney());
                txt_num.setText("幸运数字：" + response.body().getNumber());

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Styles the bar as five gray stars with a red cover and sets its progress from the parsed
     * score; a null score makes Float.parseFloat throw NullPointerException, and a non-numeric one
     * throws NumberFormatException.
     */
    private void setRating(CBRatingBar ratingBar, String score) {
        ratingBar.setStarSize(40)
                .setDefaultPathData()
                .setStarCount(5)
                .setStarSpace(10)
                .setShowStroke(false)
                .setStarFillColor(Color.LTGRAY)
                .setStarCoverColor(Color.RED)
                .setStarProgress(Float.parseFloat(score))
                .setUseGradient(false)
                .setCoverDir(0);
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
        // Nulls every bound view field through the binder's unbind; they are filled again only by
        // the next onCreateView.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
