/*
 * Defers one of six static QueryInterceptorDatabase calls as a Runnable; the constructor fixes the
 * database and a kind code, and run() passes the database to the method that code selects.
 */
package androidx.room;

public final class c_2 implements Runnable {
    // Selects which call run() performs.
    public final int c;
    public final QueryInterceptorDatabase d;

    public c_2(QueryInterceptorDatabase database, int kind) {
        super();
        this.c = kind;
        this.d = database;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 map one-to-one; any other value runs e.
        switch (this.c) {
            case 0:
                QueryInterceptorDatabase.N(this.d);
                return;
            case 1:
                QueryInterceptorDatabase.G(this.d);
                return;
            case 2:
                QueryInterceptorDatabase.t(this.d);
                return;
            case 3:
                QueryInterceptorDatabase.f(this.d);
                return;
            case 4:
                QueryInterceptorDatabase.D(this.d);
                return;
            default:
                QueryInterceptorDatabase.e(this.d);
                return;
        }
    }
}
