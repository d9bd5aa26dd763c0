// Stand-in for jsqlite, the SpatiaLite Java wrapper: the checked exception of every call.
package jsqlite;

public class Exception extends java.lang.Exception {
    public Exception(String message) {
        super(message);
    }
}
