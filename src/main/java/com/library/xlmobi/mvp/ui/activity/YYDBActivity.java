package com.library.xlmobi.mvp.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class YYDBActivity extends AppCompatActivity {
}
