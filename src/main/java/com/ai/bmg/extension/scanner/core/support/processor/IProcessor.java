package com.ai.bmg.extension.scanner.core.support.processor;

/**
 * Reads one scanned class and records what it finds.
 */
public interface IProcessor {

	void process(Class<?> clazz) throws Exception;
}
