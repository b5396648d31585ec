/*
 * Builds its entries through AIExtensionImplHelper.putImpl, then adds the annotation's value array
 * under ENUM_VALUE to the returned entry, so the map holds a String[]. Only methods the class
 * itself declares are seen: private ones are included and inherited ones are not.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import com.ai.bmg.common.extension.annotation.AIExtensionEnumImpl;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Records each @AIExtensionEnumImpl method with its values (ANNOTATION_TYPE 2).
 */
public class AIExtensionEnumImplProcessor implements IProcessor {

	private final Map<String, Map> enumImplMap;

	public AIExtensionEnumImplProcessor(Map<String, Map> enumImplMap) {
		this.enumImplMap = enumImplMap;
	}

	public void process(Class<?> clazz) throws Exception {
		for (Method method : clazz.getDeclaredMethods()) {
			AIExtensionEnumImpl enumImpl = method.getAnnotation(AIExtensionEnumImpl.class);
			if (enumImpl != null) {
				AIExtensionImplHelper.putImpl(enumImplMap, method, enumImpl.extCode(), 2, enumImpl).put("ENUM_VALUE", enumImpl.value());
			}
		}
	}

	public Map<String, Map> getAIExtensionEnumImplProcessorMap() {
		return enumImplMap;
	}
}
