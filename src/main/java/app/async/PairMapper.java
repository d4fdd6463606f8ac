package app.async;

import callables.FunctionMarker;

/** A two-argument function. */
public interface PairMapper extends FunctionMarker {
    /**
     * Arguments and result are plain Object; callers cast to what they need.
     */
    Object apply(Object a, Object b);
}
