package com.example.techhuntdevelopers.instasaver;

import android.support.v4.content.FileProvider;
import com.facebook.soloader.SoLoader;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric's host part: it picks "Test" + the manifest's Application by itself. Fresco's native
 * loader can't run here, so SoLoader goes to test mode first. Each test gets a new external storage
 * folder, while FileProvider keeps the roots it resolved first: they are dropped here. Robolectric
 * creates manifest providers only when queried, so Picasso's, which gives Picasso.get() its
 * context, is set up here.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
