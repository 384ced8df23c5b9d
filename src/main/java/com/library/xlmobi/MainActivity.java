package com.library.xlmobi;

import android.support.v7.app.AppCompatActivity;

import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.entity.QdiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the BasePage screens (fragment/). controllers holds its pages; index 0 is the task
 * square page (TaskController).
 */
public class MainActivity extends AppCompatActivity {
    public List<BasePage> controllers = new ArrayList<>();

    public void showQdiData(QdiData qdiData) {
    }
}
