/*
 * Groups database operations and runs them, in the order added, inside one SQLite transaction.
 */
package valnonix.apps.vd.e.a.db.ops;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchOperation implements DbOperation {
    private static final String TAG = BatchOperation.class.getSimpleName();

    private List operations = new ArrayList();

    public final void add(DbOperation operation) {
        this.operations.add(operation);
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            Iterator it = this.operations.iterator();
            while (it.hasNext()) {
                ((DbOperation) it.next()).execute(db);
            }
            // Reached only when every queued operation returned without throwing; without this
            // mark, endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and failure alike, committing or rolling back and ending the
            // transaction begun above.
            db.endTransaction();
        }
    }
}
