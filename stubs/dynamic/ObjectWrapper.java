// Stand-in for the Play services ObjectWrapper that wraps an object passed across a binder.
package dynamic;

public final class ObjectWrapper {
}
