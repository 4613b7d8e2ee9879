/*
 * Updates the rows of a table that match a parameterised WHERE clause, using the given column
 * values. Every public constructor leads to the private one. A single string, a single long or a
 * long array becomes the String[] of selection arguments that SQLiteDatabase.update binds to the
 * clause's ? placeholders, in order.
 */
package valnonix.apps.vd.e.a.db.ops;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

import java.util.Arrays;

public class UpdateOperation implements DbOperation {
    private String[] whereArgs;
    private String tag;
    private String whereClause;
    private ContentValues contentValues;
    private String table;

    public UpdateOperation(String tag, String table, String whereClause, String value, ContentValues contentValues) {
        this(tag, table, whereClause, new String[]{value}, contentValues);
    }

    private UpdateOperation(String tag, String table, String whereClause, String[] value, ContentValues contentValues) {
        this.tag = tag;
        this.table = table;
        this.whereClause = whereClause;
        this.whereArgs = value;
        this.contentValues = contentValues;
    }

    /**
     * Wraps the id in a one-element array, so 42 ends up as the single argument "42".
     */
    public UpdateOperation(String tag, String table, String whereClause, long value, ContentValues contentValues) {
        this(tag, table, whereClause, new long[]{value}, contentValues);
    }

    public UpdateOperation(String tag, String table, String whereClause, long[] value, ContentValues contentValues) {
        this(tag, table, whereClause, toStringArray(value), contentValues);
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // update returns the number of rows it changed, so 0 means the clause matched no row.
        if (db.update(this.table, this.contentValues, this.whereClause, this.whereArgs) == 0) {
            new StringBuilder("Update failed for Id == ").append(Arrays.toString(this.whereArgs));
        }
    }

    /**
     * Converts each long with Long.toString and keeps the order, so {7, 12} gives {"7", "12"}; an
     * empty array gives an empty result.
     */
    private static String[] toStringArray(long[] longValues) {
        int size = longValues.length;
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = Long.toString(longValues[i]);
        }
        return result;
    }
}
