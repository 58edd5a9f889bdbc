/*
 * Tests DoradoBeanUtil.getInstance and dSet, which take arrays of {type, value} pairs and find a
 * matching constructor or method on Wizard. The Wizard class declares CharSequence, boolean and
 * int parameters, so the tests show that a String pair fits a CharSequence, Boolean fits boolean
 * and Integer fits int. A pair that fits nothing raises IllegalArgumentException.
 */
package com.brivavia.ide.internal.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DoradoBeanUtilTest {
	public static class Wizard {
		final CharSequence name;
		final boolean edit;
		int size;

		public Wizard(CharSequence name) {
			this(name, false);
		}

		public Wizard(CharSequence name, boolean edit) {
			this.name = name;
			this.edit = edit;
		}

		public void setSize(int size) {
			this.size = size;
		}
	}

	@Test
	void wrapperTypeReachesPrimitiveParameterAndSupertypeTakesDeclaredType() {
		// Two pairs pick the two-argument constructor.
		Wizard w = (Wizard) DoradoBeanUtil.getInstance(Wizard.class, new Object[][] { { String.class, "a" }, { Boolean.class, true } });
		assertEquals("a", w.name);
		assertEquals(true, w.edit);
		// One pair picks the one-argument constructor, which passes false for edit.
		w = (Wizard) DoradoBeanUtil.getInstance(Wizard.class, new Object[][] { { String.class, "b" } });
		assertEquals(false, w.edit);
	}

	@Test
	void setterWithPrimitiveParameter() {
		Wizard w = new Wizard("a");
		DoradoBeanUtil.dSet(w, "setSize", new Object[][] { { Integer.class, 3 } });
		assertEquals(3, w.size);
	}

	@Test
	void noMatchingMemberFails() {
		// No constructor takes a single Integer-compatible first parameter.
		assertThrows(IllegalArgumentException.class, () -> DoradoBeanUtil.getInstance(Wizard.class, new Object[][] { { Integer.class, 1 } }));
		// setSize takes an int, so a String value cannot match.
		assertThrows(IllegalArgumentException.class, () -> DoradoBeanUtil.dSet(new Wizard("a"), "setSize", new Object[][] { { String.class, "x" } }));
	}
}
