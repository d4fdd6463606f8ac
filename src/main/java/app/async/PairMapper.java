package app.async;

import kotlin.Function;

/** A two-argument function. */
public interface PairMapper extends Function {
    /**
     * Arguments and result are plain Object; callers cast to what they need.
     */
    Object apply(Object a, Object b);
}
