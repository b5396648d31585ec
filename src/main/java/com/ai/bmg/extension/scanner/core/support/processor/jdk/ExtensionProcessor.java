/*
 * Builds the extension point catalogue: each declared method with @AIExtension adds a map of
 * EXT_CODE, EXT_NAME and the Method object to the list kept under its class's name. Before adding,
 * every list already recorded is searched, and an existing code throws ExtensionScanner_500005.
 * Codes therefore stay unique across all classes this processor sees. Two methods with one code
 * fail this way, and so does the same class processed twice.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import com.ai.bmg.common.exception.AIException;
import com.ai.bmg.common.extension.annotation.AIExtension;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;
import com.ai.bmg.extension.scanner.exception.ExtensionScannerExceptioin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each @AIExtension method as an extension point definition under its class name.
 */
public class ExtensionProcessor implements IProcessor, ExtensionScannerExceptioin {

	private final Map<String, List> extensionDefinitionMap;

	public ExtensionProcessor(Map<String, List> extensionDefinitionMap) {
		this.extensionDefinitionMap = extensionDefinitionMap;
	}

	public void process(Class<?> clazz) throws Exception {
		for (Method method : clazz.getDeclaredMethods()) {
			AIExtension extension = method.getAnnotation(AIExtension.class);
			if (extension == null) {
				continue;
			}
			// The search walks every entry, so its cost grows with the number of codes already
			// recorded.
			for (List<Map> extensionList : extensionDefinitionMap.values()) {
				for (Map extensionMap : extensionList) {
					if (extension.code().equals(extensionMap.get("EXT_CODE"))) {
						throw new AIException(ExtensionScanner_500005, "EXTCODE", extension.code());
					}
				}
			}
			Map extensionMap = new HashMap();
			extensionMap.put("EXT_CODE", extension.code());
			extensionMap.put("EXT_NAME", extension.name());
			extensionMap.put("METHOD", method);
			extensionDefinitionMap.computeIfAbsent(clazz.getName(), name -> new ArrayList<Map>()).add(extensionMap);
		}
	}

	public Map<String, List> getExtensionDefinitionMap() {
		return extensionDefinitionMap;
	}
}
