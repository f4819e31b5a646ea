/*
 * On start, asks for storage permission if needed, then passes the files of the status folder to
 * StatusAdapter.show, with save as the action for a picked file. save copies the picked file into
 * savedFolder under the same name, and removes a partial copy on failure. Both folders are rebuilt
 * from the external storage root on each call. The menu opens SavedGallery, and up navigation just
 * finishes the activity.
 */
package com.example.tecchhuntdevelopers.whatsappsaver.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.tecchhuntdevelopers.whatsappsaver.Adapter.StatusAdapter;
import com.example.tecchhuntdevelopers.whatsappsaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Lists the statuses WhatsApp keeps on the device and saves the picked one into the saved folder. */
public class MainActivity extends AppCompatActivity {

    /** Where WhatsApp keeps the statuses the user has viewed. */
    public static File statusFolder() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /** Where saved statuses go (beside the app's other folders under iMedia). */
    public static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "iMedia/whatsapp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wa_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only WRITE is checked here, while the request below asks for both READ and WRITE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showStatuses();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lists statuses for any result, without reading requestCode or grantResults.
        showStatuses();
    }

    private void showStatuses() {
        // save is handed over as the action to run for a picked file.
        StatusAdapter.show(findViewById(android.R.id.content), StatusAdapter.files(statusFolder(), true, true),
                getString(R.string.wa_save), R.string.wa_no_status, this::save);
    }

    private void save(File status) {
        // The copy keeps the source's name, so a status whose name is already in the saved folder
        // counts as saved even if its content differs.
        File saved = new File(savedFolder(), status.getName());
        if (saved.exists()) {
            Toast.makeText(this, R.string.wa_already_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream throws
        // and the catch below handles it.
        saved.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(saved)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(this, getString(R.string.wa_saved, saved.getParent()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Removes the partial copy, so the exists check above does not block the next attempt.
            saved.delete();
            Toast.makeText(this, R.string.wa_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_whatsapp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_saved_gallery) {
            startActivity(new Intent(this, SavedGallery.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whatever launched this screen.
        finish();
        return true;
    }
}
