/*
 * Holds what Reflections.scan reads and the jar map it writes. The urls, a non-empty class loader
 * list and the jar map must be set before scanning, because the scan uses them without null
 * checks. Leaving the pool unset keeps the scan on the calling thread.
 */
package com.ai.bmg.extension.scanner.core.reflections.configuration;

import com.ai.bmg.extension.scanner.core.reflections.scanners.TypeScanner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What a scan reads: the jar urls, the class loaders, the scanners, the jar map it fills and an
 * optional thread pool.
 */
public class ConfigurationBuilder {

	private List<ClassLoader> classLoaders;
	/**
	 * Scanners, and so their processors, run in the order they are added.
	 */
	private final List<TypeScanner> scanners = new ArrayList<TypeScanner>();
	private Collection<URL> urls;
	private Map<String, List<String>> jarMap;
	private ExecutorService executorService;

	public List<ClassLoader> getClassLoaders() {
		return classLoaders;
	}

	public void setClassLoaders(List<ClassLoader> classLoaders) {
		this.classLoaders = classLoaders;
	}

	public List<TypeScanner> getScanners() {
		return scanners;
	}

	public ConfigurationBuilder addScanner(TypeScanner scanner) {
		scanners.add(scanner);
		return this;
	}

	public Collection<URL> getUrls() {
		return urls;
	}

	public void setUrls(Collection<URL> urls) {
		this.urls = urls;
	}

	public Map<String, List<String>> getJarMap() {
		return jarMap;
	}

	public void setJarMap(Map<String, List<String>> jarMap) {
		this.jarMap = jarMap;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public ConfigurationBuilder useParallelExecutor() {
		// Creates one thread per available processor. Reflections.scan shuts this pool down, so
		// call this again before each further parallel scan.
		executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		return this;
	}
}
