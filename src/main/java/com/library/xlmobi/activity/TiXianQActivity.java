/*
 * Withdrawal type "2", requiring only the qq input.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.R;

public class TiXianQActivity extends TiXianActivity {
    public TiXianQActivity() {
        super("2", "Q币兑换", R.id.qq);
    }
}
