/*
 * Shows the activity_main_page_mine layout and does no further setup.
 */
package net.quarelin.hes.mainpage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.quarelin.hes.R;

public class Activity_Mine extends  AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_mine);
    }
}
