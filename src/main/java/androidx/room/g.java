/*
 * Defers one of five static QueryInterceptorStatement calls as a Runnable, capturing the statement
 * and a kind code at construction and passing the statement to the selected method in run().
 */
package androidx.room;

public final class g implements Runnable {
    // Selects which call run() performs.
    public final int c;
    public final QueryInterceptorStatement d;

    public g(QueryInterceptorStatement statement, int kind) {
        super();
        this.c = kind;
        this.d = statement;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 each map to one method; any other value runs c.
        switch (this.c) {
            case 0:
                QueryInterceptorStatement.f(this.d);
                return;
            case 1:
                QueryInterceptorStatement.e(this.d);
                return;
            case 2:
                QueryInterceptorStatement.h(this.d);
                return;
            case 3:
                QueryInterceptorStatement.t(this.d);
                return;
            default:
                QueryInterceptorStatement.c(this.d);
                return;
        }
    }
}
