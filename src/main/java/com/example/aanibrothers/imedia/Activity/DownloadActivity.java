package com.example.aanibrothers.imedia.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Placeholder so the video player's download notification compiles here; the Favorites/Downloads
 * work writes the real screen (take that one on merge).
 */
public class DownloadActivity extends AppCompatActivity {
}
