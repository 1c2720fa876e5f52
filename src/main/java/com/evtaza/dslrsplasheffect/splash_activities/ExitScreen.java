/*
 * Shows the exit prompt. On creation it posts the app id to the exit-status endpoint, and when the
 * reply succeeds it fills the list with the suggested apps the reply carries. Yes ends every
 * activity in the task, while No closes only this screen and returns to the one below it.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_adapter.RV_Three_Adapter;
import com.evtaza.dslrsplasheffect.splash_bean.ExitScreenResponse;
import com.evtaza.dslrsplasheffect.splash_constants.WebConstants;
import com.evtaza.dslrsplasheffect.splash_webservices.VolleyService;
import com.evtaza.dslrsplasheffect.splash_webservices.interfaces.VolleyResponseListener;

import java.util.HashMap;

public class ExitScreen extends AppCompatActivity implements View.OnClickListener, VolleyResponseListener {

    private RecyclerView rv_Apps;
    private TextView tv_Yes, tv_No;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        bindViews();

        // The request body holds only the app id. This activity receives the answer through
        // onResponse, on the listener passed as the last argument.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", WebConstants.APP_ID);
        VolleyService.PostMethod(WebConstants.BASE_URL + WebConstants.EXIT_STATUS_URL, ExitScreenResponse.class, map, this);
    }

    private void bindViews() {
        rv_Apps = findViewById(R.id.rv_Apps);
        rv_Apps.setLayoutManager(new LinearLayoutManager(this));

        tv_Yes = findViewById(R.id.tv_Yes);
        tv_Yes.setOnClickListener(this);
        tv_No = findViewById(R.id.tv_No);
        tv_No.setOnClickListener(this);
    }

    // WS Response
    @Override
    public void onResponse(Object result, String callType, boolean status, VolleyError error) {
        // A failed call leaves the list without an adapter, so it stays empty while Yes and No
        // still work. The result is cast to ExitScreenResponse only on success, which matches the
        // class given to PostMethod.
        if (status) {
            rv_Apps.setAdapter(new RV_Three_Adapter(this, getResources().getDisplayMetrics().heightPixels,
                    getResources().getDisplayMetrics().widthPixels, ((ExitScreenResponse) result).getYoumaylike()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Yes:
                // finishAffinity closes this activity and every activity below it in the task, so
                // the app exits instead of going back.
                finishAffinity();
                break;

            case R.id.tv_No:
                finish();
                break;
        }
    }
}
