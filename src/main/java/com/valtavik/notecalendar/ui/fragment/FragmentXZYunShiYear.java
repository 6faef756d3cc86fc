/*
 * Shows one year's horoscope for a star sign: it requests a record parsed as YunShiYearBean and
 * writes six bound views: the year, a heading with its first detail line, and the first career,
 * finance and love entries. The factory stores the request type and the sign name in the arguments
 * bundle, and onCreate reads them back. onCreateView binds the views before issuing the request.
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
import com.valtavik.notecalendar.javabean.YunShiYearBean;

import java.util.HashMap;

/**
 * 12星座年运势
 */
public class FragmentXZYunShiYear extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; the first value becomes the query's type and
     * the second its consName.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String xingzuo;

    TextView txt_year;
    TextView txtMima;
    TextView txtMimaDetail;
    TextView txtWork;
    TextView txtLove;
    TextView txtMoney;


    public static FragmentXZYunShiYear newInstance(String param1, String param2) {
        FragmentXZYunShiYear fragment = new FragmentXZYunShiYear();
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
        View view = inflater.inflate(R.layout.fragment_yunshi, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because the success callback writes into the bound fields; each new view
        // sends a new request.
        getData();
        return view;
    }


    private void getData() {
        KLog.d("----------fragment_" + mParam1);
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_API_KEY");
        map.put("consName", xingzuo);
        map.put("type", mParam1);
        OkGoUtil.okGoGet(Urls.yunshi, getActivity(), map, new DialogCallback<YunShiYearBean>(getActivity(), true) {
            @Override
            public void onStart(Request<YunShiYearBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<YunShiYearBean> response) {
                // A response that arrives after the screen has gone (its views unbound) is dropped.
                if (getActivity() == null) return;
                // The mima block is optional: without it both of its views keep whatever text they
                // had. With it, the detail view shows only the first line of its text list, and
                // only when that list has entries.
                if (response.body().getMima() != null) {
                    txtMima.setText(response.body().getMima().getInfo());
                    if (response.body().getMima().getText() != null && response.body().getMima().getText().size() != 0)
                        txtMimaDetail.setText(response.body().getMima().getText().get(0));
                }

                // The year is always written; string concatenation turns a null year into the text
                // null followed by the suffix.
                txt_year.setText(response.body().getYear() + "年");

                // Each list-backed view shows only the first entry and is left untouched when its
                // list is null or empty; love is read as a field, while the other lists use
                // getters.
                if (response.body().getCareer() != null && response.body().getCareer().size() != 0)
                    txtWork.setText(response.body().getCareer().get(0));

                if (response.body().getFinance() != null && response.body().getFinance().size() != 0)
                    txtMoney.setText(response.body().getFinance().get(0));

                if (response.body().love != null && response.body().love.size() != 0)
                    txtLove.setText(response.body().love.get(0));

            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Converts a 0–100 score to a five-star value in half steps by splitting the float's decimal
     * string. A fraction above .5 rounds up to the next whole star, an exact whole stays, and any
     * other fraction becomes .5. Example: "70" gives 0.7*5 = 3.5, whose fraction 0.5 is not above
     * .5, so the result is 3.5; "80" gives 4.0, whose fraction is 0, so the result stays 4.0. A
     * non-numeric score throws NumberFormatException.
     */
    private float getRating(String all) {
        float ri = (Float.parseFloat(all) / 100) * 5;
        System.out.println("-----小鼠-" + ri);
        if (Float.parseFloat("0." + String.valueOf(ri).split("\\.")[1]) > 0.5) {
            KLog.d("--------ri " + (Float.parseFloat(String.valueOf(ri).split("\\.")[0]) + 1));
            return Float.parseFloat(String.valueOf(ri).split("\\.")[0]) + 1;
        } else if (Float.parseFloat("0." + String.valueOf(ri).split("\\.")[1]) == 0) {
            KLog.d("--------ri " + Float.parseFloat(String.valueOf(ri).split("\\.")[0]));
            return Float.parseFloat(String.valueOf(ri).split("\\.")[0]);
        } else {
            KLog.d("--------ri " + Float.parseFloat(String.valueOf(ri).split("\\.")[0] + ".5"));
            return Float.parseFloat(String.valueOf(ri).split("\\.")[0] + ".5");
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
        // Nulls the six view fields; they are filled again only by the next onCreateView.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
