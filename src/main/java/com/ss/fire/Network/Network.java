/*
 * Runtime-visible method annotation that carries a NetType, so code can read it through
 * reflection.
 */
package com.ss.fire.Network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {
    /**
     * When no value is given, the annotation reports AUTO.
     */
    NetType netType() default NetType.AUTO;
}
