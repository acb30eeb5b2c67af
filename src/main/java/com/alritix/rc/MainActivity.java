package com.alritix.rc;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * The running activity. It is set before the host builds its packages, which hands it to the
     * date-time picker.
     */
    public static MainActivity mainActivity;

    @Override
    protected String getMainComponentName() {
        return "rc";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the packages are built during it and they
        // read this field.
        mainActivity = this;
        super.onCreate(savedInstanceState);
    }
}
