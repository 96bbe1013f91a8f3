/*
 * Defers a QueryInterceptorDatabase call that takes the database, a query and a program, all
 * captured at construction so the call can be posted as a Runnable and run later.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class d implements Runnable {
    // Selects which call run() performs.
    public final int c;
    public final QueryInterceptorDatabase d;
    public final SupportSQLiteQuery f;
    public final QueryInterceptorProgram g;

    public d(QueryInterceptorDatabase database, SupportSQLiteQuery query,
             QueryInterceptorProgram program, int kind) {
        super();
        this.c = kind;
        this.d = database;
        this.f = query;
        this.g = program;
    }

    @Override
    public final void run() {
        // Only kind 0 selects L; every other value, negative included, runs c with the same three
        // arguments.
        switch (this.c) {
            case 0:
                QueryInterceptorDatabase.L(this.d, this.f, this.g);
                return;
            default:
                QueryInterceptorDatabase.c(this.d, this.f, this.g);
                return;
        }
    }
}
