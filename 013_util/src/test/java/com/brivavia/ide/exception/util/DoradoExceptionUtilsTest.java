/*
 * Tests DoradoExceptionUtils on cause chains. The root is the deepest cause, and its message is
 * reported. Walking stops after at most ten steps down the chain.
 */
package com.brivavia.ide.exception.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class DoradoExceptionUtilsTest {

	@Test
	void rootOfAChainIsItsDeepestCauseAndItsMessage() {
		Exception root = new IllegalStateException("port 8080 in use");
		Exception top = new RuntimeException("start failed", new Exception("bind", root));
		assertSame(root, DoradoExceptionUtils.getRootException(top));
		assertEquals("port 8080 in use", DoradoExceptionUtils.getRootExceptionMessage(top));
	}

	@Test
	void chainsLongerThanTenStopAtTheTenthCause() {
		Exception e = new Exception("0");
		for (int i = 1; i <= 12; i++) {
			e = new Exception(String.valueOf(i), e);
		}
		// The chain runs from "12" at the top to "0" at the bottom; ten cause steps from "12"
		// reach "2", which is reported instead of "0".
		assertEquals("2", DoradoExceptionUtils.getRootExceptionMessage(e));
	}
}
