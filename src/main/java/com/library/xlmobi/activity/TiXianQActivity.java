package com.library.xlmobi.activity;

import android.support.v7.app.AppCompatActivity;

public class TiXianQActivity extends AppCompatActivity {
}
