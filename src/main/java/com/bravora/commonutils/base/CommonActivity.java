package com.bravora.commonutils.base;

import android.support.v7.app.AppCompatActivity;

public abstract class CommonActivity extends AppCompatActivity {
}
