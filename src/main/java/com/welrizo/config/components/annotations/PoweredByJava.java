package com.welrizo.config.components.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an installer component that runs on Java (read at run time by {@link com.welrizo.config.components.JavaPoweredManager}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PoweredByJava {
}
