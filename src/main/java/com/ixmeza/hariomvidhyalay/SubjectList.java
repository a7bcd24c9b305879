/*
 * Activity whose own code only sets activity_subject_list as content; it reads no extras and keeps
 * no state itself.
 */
package com.ixmeza.hariomvidhyalay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows SubjectListFragment for the standard whose id came as the "id" extra.
 */
public class SubjectList extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
    }
}
