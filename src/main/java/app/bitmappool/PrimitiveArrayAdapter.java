/*
 * Reports the length and the pool name for either byte[] or int[]; the branch is picked by kind,
 * which is fixed at construction.
 */
package app.bitmappool;

public final class PrimitiveArrayAdapter implements ArrayAdapter {

    /** 0 for byte arrays, anything else for int arrays. */
    public final int kind;

    public PrimitiveArrayAdapter(int i) {
        this.kind = i;
    }

    /**
     * The casts are unchecked, so obj must match kind; kind 1 given a byte[] throws
     * ClassCastException.
     */
    public final int sizeOf(Object obj) {
        switch (this.kind) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final String getName() {
        switch (this.kind) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
