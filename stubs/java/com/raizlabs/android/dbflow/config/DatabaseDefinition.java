// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): one database, opened as <name>.db with
// SQLiteOpenHelper; every registered table is created from its adapter's creation query.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseDefinition {
    private final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private DatabaseWrapper wrapper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /**
     * These three return a fixed false here, while DBFlow's generated definitions return the
     * database's configured settings.
     */
    public boolean isForeignKeysSupported() {
        return false;
    }

    public boolean areConsistencyChecksEnabled() {
        return false;
    }

    public boolean backupEnabled() {
        return false;
    }

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        adapters.add(adapter);
        holder.adapters.put(adapter.getModelClass(), adapter);
        holder.databases.put(getAssociatedDatabaseClassFile(), this);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(new SQLiteOpenHelper(FlowManager.context,
                    getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter<?> a : adapters) db.execSQL(a.getCreationQuery());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Upgrading only re-runs every creation query, while DBFlow runs the
                    // database's registered migrations.
                    onCreate(db);
                }
            }.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        if (wrapper != null) wrapper.database.close();
        wrapper = null;
    }

    /** Runs the transaction on the caller's thread inside one SQLite transaction. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper w = getWritableDatabase();
        w.database.beginTransaction();
        try {
            transaction.execute(w);
            w.database.setTransactionSuccessful();
        } finally {
            w.database.endTransaction();
        }
    }
}
