/*
 * Checks each declared method for the before, after and replace annotations in turn and records
 * every one found with ANNOTATION_TYPE 1. All three kinds therefore share one map and differ only
 * in METHOD_TYPE. ScannerUtils.checkTenantMethodImplMap reads this map afterwards and requires
 * that one extension code's methods stand in a single class, with each kind at most once.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import com.ai.bmg.common.extension.annotation.AIExtensionAfterImpl;
import com.ai.bmg.common.extension.annotation.AIExtensionBeforeImpl;
import com.ai.bmg.common.extension.annotation.AIExtensionReplaceImpl;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Records each before, after and replace method (ANNOTATION_TYPE 1).
 */
public class AIExtensionMethodImplProcessor implements IProcessor {

	private final Map<String, Map> methodImplMap;

	public AIExtensionMethodImplProcessor(Map<String, Map> methodImplMap) {
		this.methodImplMap = methodImplMap;
	}

	public void process(Class<?> clazz) throws Exception {
		for (Method method : clazz.getDeclaredMethods()) {
			AIExtensionBeforeImpl before = method.getAnnotation(AIExtensionBeforeImpl.class);
			if (before != null) {
				AIExtensionImplHelper.putImpl(methodImplMap, method, before.extCode(), 1, before);
			}
			AIExtensionAfterImpl after = method.getAnnotation(AIExtensionAfterImpl.class);
			if (after != null) {
				AIExtensionImplHelper.putImpl(methodImplMap, method, after.extCode(), 1, after);
			}
			AIExtensionReplaceImpl replace = method.getAnnotation(AIExtensionReplaceImpl.class);
			if (replace != null) {
				AIExtensionImplHelper.putImpl(methodImplMap, method, replace.extCode(), 1, replace);
			}
		}
	}

	/**
	 * Returns the map given to the constructor, filled across all classes processed so far.
	 */
	public Map<String, Map> getAIExtensionMethodImplProcessorMap() {
		return methodImplMap;
	}
}
