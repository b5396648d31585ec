/*
 * Fills two maps the caller owns: superRelMap maps each scanned class name to its superclass name,
 * and relMap maps each interface name to the classes that declare it directly.
 */
package com.ai.bmg.extension.scanner.core.support.processor.common;

import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records each class's superclass, and the classes implementing each interface.
 */
public class RelProcessor implements IProcessor {

	private final Map<String, List> relMap;
	private final Map<String, String> superRelMap;

	public RelProcessor(Map<String, List> relMap, Map<String, String> superRelMap) {
		this.relMap = relMap;
		this.superRelMap = superRelMap;
	}

	public void process(Class<?> clazz) throws Exception {
		// Interfaces have no superclass, so they get no superRelMap entry.
		if (clazz.getSuperclass() != null) {
			superRelMap.put(clazz.getName(), clazz.getSuperclass().getName());
		}
		for (Class<?> interfaceClass : clazz.getInterfaces()) {
			relMap.computeIfAbsent(interfaceClass.getName(), name -> new ArrayList<String>()).add(clazz.getName());
		}
	}
}
