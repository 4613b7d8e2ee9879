/*
 * A single database action that a caller runs against an already open SQLiteDatabase.
 */
package valnonix.apps.vd.e.a.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbOperation {

    public void execute(SQLiteDatabase db);
}
