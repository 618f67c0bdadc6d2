package com.talmevia.nomail.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talmevia.nomail.Storage;

/**
 * Every screen: sets up the app's storage before the screen uses it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Storage.init(getApplicationContext());
    }
}
