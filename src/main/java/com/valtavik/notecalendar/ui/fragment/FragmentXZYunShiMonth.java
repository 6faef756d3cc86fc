/*
 * Shows one month's horoscope for a star sign by requesting a fortune record and copying its
 * month, work, love, money, overall and health texts into six views. The two factory strings
 * travel through the arguments bundle and are read in onCreate as the request type and the sign
 * name. onCreateView sends them once per view creation, after the views are bound. Only the
 * success callback writes to the views.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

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
 * 12星座月运势
 */
public class FragmentXZYunShiMonth extends Fragment {


    /**
     * Set by the binder in onCreateView and set back to null in onDestroy.
     */
    TextView txtWork;
    TextView txtLove;
    TextView txtMoney;
    TextView txtMonth;
    TextView txtAll;
    TextView txtHealth;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String xingzuo;


    /**
     * param1 becomes the query's type value and param2 its consName value; keeping them in the
     * arguments lets a recreated fragment send the same request.
     */
    public static FragmentXZYunShiMonth newInstance(String param1, String param2) {
        FragmentXZYunShiMonth fragment = new FragmentXZYunShiMonth();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            xingzuo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yunshi_month, container, false);
        ButterKnife.bind(this, view);
        // The request starts only after binding because its callback writes into the bound fields.
        getData();
        return view;
    }

    private void getData() {
        KLog.d("----------fragment_" + mParam1);
        HashMap<String, String> map = new HashMap<>();
        // The query keys are fixed; the consName and type values are null if the fragment was
        // created without arguments.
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
                // The month value is wrapped in fixed text on both sides; the other five fields
                // are shown unchanged, and a null value among them shows as empty text in a
                // TextView.
                txtMonth.setText("本月是" + response.body().getMonth() + "月份");
                txtWork.setText(response.body().getWork());
                txtLove.setText(response.body().getLove());
                txtMoney.setText(response.body().getMoney());
                txtAll.setText(response.body().getAll());
                txtHealth.setText(response.body().getHealth());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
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
        // Clearing the bound fields here; a late network callback is dropped before it reaches them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
