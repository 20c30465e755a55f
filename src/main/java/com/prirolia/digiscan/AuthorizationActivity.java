package com.prirolia.digiscan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Host of the {@link AuthorizationFragment}, placed in its layout.
 */
public class AuthorizationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
    }
}
