package app.reflect;

import functions.Function2;

/**
 * Setter usable as a two-argument function, returned by getSetter.
 */
public interface ReflectSetter extends ReflectMemberFunction, Function2 {
}
