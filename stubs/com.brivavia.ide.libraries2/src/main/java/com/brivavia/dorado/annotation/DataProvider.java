/* Stand-in for the web framework's runtime: marks a method that serves data to a view's DataProvider. */
package com.brivavia.dorado.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataProvider {
}
