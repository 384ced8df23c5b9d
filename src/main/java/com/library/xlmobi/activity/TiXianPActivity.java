/*
 * Withdrawal type "3", requiring only the mobile input.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.R;

public class TiXianPActivity extends TiXianActivity {
    public TiXianPActivity() {
        super("3", "话费充值", R.id.mobile);
    }
}
