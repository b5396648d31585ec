/*
 * Builds one map describing an annotated method and stores it in the given map. It returns that
 * map so each caller can add its own keys.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts the entry the implementation processors share under the key className.methodName.
 */
class AIExtensionImplHelper {

	static Map putImpl(Map<String, Map> implMap, Method method, String extCode, int annotationType, Annotation annotation) {
		String classPath = method.getDeclaringClass().getName();
		Map methodImplMap = new HashMap();
		methodImplMap.put("METHOD_CLASS_PATH", classPath);
		methodImplMap.put("METHOD_NAME", method.getName());
		methodImplMap.put("EXT_CODE", extCode);
		methodImplMap.put("ANNOTATION_TYPE", annotationType);
		// Stores the annotation's full type name, which ScannerUtils uses to tell before, after
		// and replace apart.
		methodImplMap.put("METHOD_TYPE", annotation.annotationType().getName());
		implMap.put(classPath + "." + method.getName(), methodImplMap);
		return methodImplMap;
	}
}
