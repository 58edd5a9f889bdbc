package com.brivavia.ide.internal.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang.ClassUtils;

/**
 * Reflective construction and setter calls. Arguments come as rows of {declared type, value}. A
 * parameter takes a row when its type (a primitive counting as its wrapper) is the declared type or
 * a supertype of it, so {Boolean.class, true} reaches a boolean parameter. Members whose types are
 * exactly the declared ones win over merely compatible ones.
 */
public class DoradoBeanUtil {
	/**
	 * A new instance of clazz made by its public constructor for these arguments.
	 * 
	 * @throws IllegalArgumentException when there is no such constructor or it fails
	 */
	public static Object getInstance(Class clazz, Object[][] args) {
		Constructor<?>[] constructors = clazz.getConstructors();
		try {
			for (int pass = 0; pass < 2; pass++) {
				for (Constructor<?> constructor : constructors) {
					if (matches(constructor.getParameterTypes(), args, pass == 0)) {
						return constructor.newInstance(values(args));
					}
				}
			}
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		throw new IllegalArgumentException("No constructor of " + clazz.getName() + " takes " + describe(args));
	}

	/**
	 * Calls the public method of that name on bean with these arguments, e.g. a setter.
	 * 
	 * @throws IllegalArgumentException when there is no such method or it fails
	 */
	public static void dSet(Object bean, String methodName, Object[][] args) {
		Method[] methods = bean.getClass().getMethods();
		try {
			for (int pass = 0; pass < 2; pass++) {
				for (Method method : methods) {
					if (method.getName().equals(methodName) && matches(method.getParameterTypes(), args, pass == 0)) {
						method.invoke(bean, values(args));
						return;
					}
				}
			}
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		throw new IllegalArgumentException("No method " + methodName + " of " + bean.getClass().getName() + " takes " + describe(args));
	}

	private static boolean matches(Class<?>[] parameterTypes, Object[][] args, boolean exact) {
		if (parameterTypes.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			Class<?> parameterType = ClassUtils.primitiveToWrapper(parameterTypes[i]);
			Class<?> declared = (Class<?>) args[i][0];
			if (exact ? parameterType != declared : !parameterType.isAssignableFrom(declared)) {
				return false;
			}
		}
		return true;
	}

	private static Object[] values(Object[][] args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i][1];
		}
		return values;
	}

	private static String describe(Object[][] args) {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < args.length; i++) {
			sb.append(i > 0 ? ", " : "").append(((Class<?>) args[i][0]).getName());
		}
		return sb.append(")").toString();
	}
}
