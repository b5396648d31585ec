// Stand-in for the outside com.ai.bmg.common library, which no registry serves.
package com.ai.bmg.common.exception;

/**
 * An error id paired with a message template holding {NAME} slots.
 */
public class AIExceptionDef {

	private final String code;
	private final String message;

	public AIExceptionDef(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
