/*
 * Defers one of two QueryInterceptorDatabase calls that take the database and a single string,
 * chosen by kind when run() executes.
 */
package androidx.room;

public final class f_2 implements Runnable {
    // Selects which call run() performs.
    public final int c;
    public final QueryInterceptorDatabase d;
    public final String f;

    public f_2(QueryInterceptorDatabase database, String text, int kind) {
        super();
        this.c = kind;
        this.d = database;
        this.f = text;
    }

    @Override
    public final void run() {
        // Only kind 0 selects M; any other value runs K.
        switch (this.c) {
            case 0:
                QueryInterceptorDatabase.M(this.d, this.f);
                return;
            default:
                QueryInterceptorDatabase.K(this.d, this.f);
                return;
        }
    }
}
