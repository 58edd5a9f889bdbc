/*
 * Runtime-retained field metadata readable by reflection: label and description must be given,
 * while type defaults to "String", required to true and the other values to empty strings.
 */
package com.brivavia.ide.core.stencil.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface StencilFieldAnnotation {
    String label();
	String desc();
	String type() default "String";
	boolean required() default true;
	String dependence() default "";
	String defaultValue() default "";
	String groupName() default "";
}
