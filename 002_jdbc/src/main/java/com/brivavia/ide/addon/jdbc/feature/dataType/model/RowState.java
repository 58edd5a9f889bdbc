package com.brivavia.ide.addon.jdbc.feature.dataType.model;

import org.eclipse.emf.common.util.Enumerator;

/**
 * State of a row of the DataType comparison: both sides present (MATCH), only the table side
 * (LEFT_NULL: no PropertyDef yet), only the DataType side (RIGHT_NULL), or a table column the user
 * bound to a PropertyDef that is still to be filled in (TO_FILL_RIGHT).
 */
public enum RowState implements Enumerator {
	MATCH(0, "MATCH", "MATCH"),
	LEFT_NULL(1, "LEFT_NULL", "LEFT_NULL"),
	RIGHT_NULL(2, "RIGHT_NULL", "RIGHT_NULL"),
	TO_FILL_RIGHT(3, "TO_FILL_RIGHT", "TO_FILL_RIGHT");

	private final int value;
	private final String name;
	private final String literal;

	private RowState(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/** The state with the given literal or name, null if none has it. */
	public static RowState get(String literal) {
		for (RowState state : values()) {
			if (state.literal.equals(literal) || state.name.equals(literal)) {
				return state;
			}
		}
		return null;
	}

	public static RowState get(int value) {
		for (RowState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
