/*
 * Works like the enum implementation processor. Each declared method with @AIExtensionTextImpl
 * gets a putImpl entry keyed className.methodName with ANNOTATION_TYPE 3, and the annotation's
 * text array is added to it under TEXT_VALUE.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import com.ai.bmg.common.extension.annotation.AIExtensionTextImpl;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Records each @AIExtensionTextImpl method with its texts (ANNOTATION_TYPE 3).
 */
public class AIExtensionTextImplProcessor implements IProcessor {

	private final Map<String, Map> textImplMap;

	public AIExtensionTextImplProcessor(Map<String, Map> textImplMap) {
		this.textImplMap = textImplMap;
	}

	public void process(Class<?> clazz) throws Exception {
		for (Method method : clazz.getDeclaredMethods()) {
			AIExtensionTextImpl textImpl = method.getAnnotation(AIExtensionTextImpl.class);
			if (textImpl != null) {
				AIExtensionImplHelper.putImpl(textImplMap, method, textImpl.extCode(), 3, textImpl).put("TEXT_VALUE", textImpl.value());
			}
		}
	}

	/**
	 * Returns the caller's map itself, holding entries from every class processed so far.
	 */
	public Map<String, Map> getAIExtensionTextImplProcessorMap() {
		return textImplMap;
	}
}
