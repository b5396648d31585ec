// Stand-in for the outside com.ai.bmg.common library, which no registry serves.
package com.ai.bmg.common.exception;

/**
 * A coded error: the def's id, and its text with each {NAME} slot filled from name/value pairs.
 */
public class AIException extends Exception {

	private final String code;

	public AIException(AIExceptionDef def, String... slots) {
		super(fill(def.getMessage(), slots));
		this.code = def.getCode();
	}

	public String getCode() {
		return code;
	}

	private static String fill(String message, String[] slots) {
		for (int i = 0; i + 1 < slots.length; i += 2) {
			message = message.replace("{" + slots[i] + "}", String.valueOf(slots[i + 1]));
		}
		return message;
	}
}
