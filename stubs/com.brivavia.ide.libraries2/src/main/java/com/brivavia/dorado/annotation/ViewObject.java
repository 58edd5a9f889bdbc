/* Stand-in for the web framework's runtime: marks a class whose members a view can reference. */
package com.brivavia.dorado.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewObject {
	String prototype() default "";
}
