package co.uk.zaltaza.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The store's settings. Whether this is a first run or an upgrade is read from the database file
 * when the config is made, before the runner opens it.
 */
public class AndroidRushConfig implements RushConfig {
    private final String dbName;
    private final int dbVersion;
    private final boolean firstRun;
    private final boolean upgrade;

    public AndroidRushConfig(Context context, String dbName, int dbVersion) {
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        File file = context.getDatabasePath(dbName);
        firstRun = !file.exists();
        if (firstRun) {
            upgrade = false;
        } else {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            upgrade = db.getVersion() < dbVersion;
            db.close();
        }
    }

    @Override
    public String dbName() {
        return dbName;
    }

    @Override
    public int dbVersion() {
        return dbVersion;
    }

    @Override
    public boolean firstRun() {
        return firstRun;
    }

    @Override
    public boolean upgrade() {
        return upgrade;
    }

    @Override
    public boolean requireTableAnnotation() {
        return false;
    }

    @Override
    public boolean inDebug() {
        return false;
    }

    @Override
    public boolean log() {
        return false;
    }
}
