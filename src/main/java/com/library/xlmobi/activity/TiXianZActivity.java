/*
 * Withdrawal type "1", requiring both the alipay and username inputs.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.R;

public class TiXianZActivity extends TiXianActivity {
    public TiXianZActivity() {
        super("1", "支付宝提现", R.id.alipay, R.id.username);
    }
}
