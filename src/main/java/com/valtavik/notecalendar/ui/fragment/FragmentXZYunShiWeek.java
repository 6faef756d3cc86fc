/*
 * Shows one week's horoscope for a star sign: it requests a fortune record and writes the week
 * number plus the work, love and money texts into four bound views. newInstance stores the request
 * type and the sign name in the arguments bundle, and onCreate copies them to fields. onCreateView
 * binds the views before starting the request, because the success callback writes into them.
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
 * 12星座周运势
 */
public class FragmentXZYunShiWeek extends Fragment {


    /**
     * Filled by the binder in onCreateView and nulled in onDestroy; apart from the binder, only
     * the success callback writes to them.
     */
    TextView txtWeek;
    TextView txtWork;
    TextView txtLove;
    TextView txtMoney;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String xingzuo;


    /**
     * The first string ends up as the query's type value and the second as its consName.
     */
    public static FragmentXZYunShiWeek newInstance(String param1, String param2) {
        FragmentXZYunShiWeek fragment = new FragmentXZYunShiWeek();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when no arguments were set.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            xingzuo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yunshi_week, container, false);
        ButterKnife.bind(this, view);
        // Called after bind so the callback finds non-null fields; a recreated view sends its own
        // request.
        getData();
        return view;
    }

    private void getData() {
        KLog.d("----------fragment_" + mParam1);
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_API_KEY");
        map.put("consName", xingzuo);
        map.put("type", mParam1);
        // The record is parsed into YunShiBean, the same type the day and month screens use, and
        // this screen reads only four of its values.
        OkGoUtil.okGoGet(Urls.yunshi, getActivity(), map, new DialogCallback<YunShiBean>(getActivity(), true) {
            @Override
            public void onStart(Request<YunShiBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<YunShiBean> response) {
                // A response that arrives after the screen has gone (its views unbound) is dropped.
                if (getActivity() == null) return;
                // The week number is embedded in fixed text; the remaining three values are shown
                // as received.
                txtWeek.setText("本周是今年的第" + response.body().getWeekth() + "周");
                txtWork.setText(response.body().getWork());
                txtLove.setText(response.body().getLove());
                txtMoney.setText(response.body().getMoney());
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
        // After this the view fields are null; a callback still pending returns before using them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
