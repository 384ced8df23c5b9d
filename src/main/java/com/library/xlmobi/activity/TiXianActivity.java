/*
 * Each subclass fixes the withdrawal type, the title and which account inputs are shown and
 * required. initView reads the balance extra and reveals those inputs. initData loads the amounts
 * the server allows for the type as radio buttons tagged with their amount string. A click checks
 * that an amount is picked, that it does not exceed the balance and that every required input is
 * filled, then submits the order.
 */
package com.library.xlmobi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.CarticalData;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * Withdrawal screen of one type (wit_type of submitOrder): the balance ("curcash" extra), the
 * amounts of getWithdrawList and the type's account fields. A sent order returns result 3000.
 */
public abstract class TiXianActivity extends BaseActivity {
    private final String witType, title;
    /**
     * Ids of the EditTexts this type needs; initView makes them visible and onClick rejects the
     * order while any of them is blank.
     */
    private final int[] accountIds;
    /**
     * The balance as formatted by FormatUtil.formatMoney; it is compared as a double against the
     * chosen amount.
     */
    private String curCash;
    private RadioGroup amountGroup;

    TiXianActivity(String witType, String title, int... accountIds) {
        this.witType = witType;
        this.title = title;
        this.accountIds = accountIds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(title);
        curCash = FormatUtil.formatMoney(getIntent().getStringExtra("curcash"));
        ((TextView) findViewById(R.id.myaccount)).setText(curCash);
        for (int id : accountIds) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
        amountGroup = (RadioGroup) findViewById(R.id.amounts);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoading();
        new ApiClient().getWithdrawList(this, witType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                List<CarticalData> list = EntityParser.parseCarticalDataList(response);
                // A null list adds no buttons, leaving nothing to pick, so every click is refused
                // with the select-amount toast.
                for (int i = 0; list != null && i < list.size(); i++) {
                    RadioButton button = new RadioButton(activity);
                    button.setText(list.get(i).getMoney() + "元");
                    // The tag keeps the bare amount string that onClick parses and sends, for
                    // example tag "10" for label "10元".
                    button.setTag(list.get(i).getMoney());
                    amountGroup.addView(button);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        View checked = findViewById(amountGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtil.show(this, "请选择提现金额");
            return;
        }
        String money = (String) checked.getTag();
        // Compared as numbers, so with a balance of 30, amount "50" is refused and "20" passes.
        if (Double.parseDouble(money) > Double.parseDouble(curCash)) {
            ToastUtil.show(this, "余额不足");
            return;
        }
        for (int id : accountIds) {
            if (text(id).isEmpty()) {
                // The toast names the missing input by its hint.
                ToastUtil.show(this, "请填写" + ((EditText) findViewById(id)).getHint());
                return;
            }
        }
        showLoading();
        // All four account inputs are read for every type; hidden ones are sent as whatever they
        // hold, trimmed.
        new ApiClient().submitOrder(this, witType, money, text(R.id.mobile), text(R.id.qq), text(R.id.alipay),
                text(R.id.username), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();
                        ToastUtil.show(activity, response.optString("msg"));
                        if ("1".equals(response.optString("result"))) {
                            // Result 3000 makes MainActivity refresh the withdrawal page.
                            setResult(3000);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        ToastUtil.show(activity, "网络异常，请稍后重试");
                    }
                });
    }
}
