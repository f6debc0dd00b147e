/*
 * Runs the store's SQL on one SQLiteDatabase that is opened, or created, when the runner is made
 * and held for its whole life. Each unit of work is wrapped in a transaction, statements run with
 * or without bound values, and queries come back as a string-row iterator over a live Cursor. The
 * RushQue argument is passed in but not read here; the lock it holds is what keeps calls from
 * different threads apart.
 */
package co.uk.zaltaza.core;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the store's statements on the app's SQLite database, opening (creating) it when made.
 */
public class AndroidRushStatementRunner implements RushStatementRunner {
    private final SQLiteDatabase db;

    public AndroidRushStatementRunner(Context context, RushConfig config) {
        db = context.openOrCreateDatabase(config.dbName(), Context.MODE_PRIVATE, null);
    }

    @Override
    public void startTransition(RushQue que) {
        db.beginTransaction();
    }

    @Override
    public void endTransition(RushQue que) {
        // Without setTransactionSuccessful, endTransaction would roll back everything done since
        // beginTransaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public long runGetLastId(String tableName, RushQue que) {
        // Right after an INSERT in the same locked transaction, the largest rush_id is the id of
        // the row just added.
        return DatabaseUtils.longForQuery(db, "SELECT MAX(" + RushColumns.ID + ") FROM " + tableName, null);
    }

    @Override
    public void runRaw(String rushStatement, Object[] values, RushQue que) {
        // A null array picks the execSQL overload that takes no bind arguments.
        if (values == null) {
            db.execSQL(rushStatement);
        } else {
            db.execSQL(rushStatement, values);
        }
    }

    @Override
    public ValuesCallback runGet(String rushStatement, String[] values, RushQue que) {
        final Cursor cursor = db.rawQuery(rushStatement, values);
        return new ValuesCallback() {
            @Override
            public boolean hasNext() {
                // The cursor starts at position -1. With 3 rows this is true at -1, 0 and 1 and
                // false at 2. An empty cursor gives -1 < -1, which is false.
                return cursor.getPosition() < cursor.getCount() - 1;
            }

            @Override
            public List<String> next() {
                // Moves to the next row, then reads every column as a string, so a NULL column
                // comes back as null.
                cursor.moveToNext();
                List<String> row = new ArrayList<String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                return row;
            }

            @Override
            public void close() {
                // The cursor stays open until a caller calls this.
                cursor.close();
            }
        };
    }
}
