package com.ai.bmg.extension.scanner.core.reflections.scanners;

import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each scanned class to its processors in the order they were added.
 */
public class TypeScanner {

	private final List<IProcessor> processors = new ArrayList<IProcessor>();

	public TypeScanner addProcessor(IProcessor processor) {
		processors.add(processor);
		return this;
	}

	public void scan(Class<?> clazz) throws Exception {
		for (IProcessor processor : processors) {
			processor.process(clazz);
		}
	}
}
