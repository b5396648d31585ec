/*
 * Lists each .class entry of every configured jar and stores the names in the shared jar map under
 * the jar's file path. It then loads each class without running its static initializers and passes
 * it through every scanner in order. Jars are scanned one after another on the calling thread, or
 * as one task each on the configured pool. That pool is shut down when the scan ends, so a second
 * parallel scan on the same configuration would have its tasks rejected. All tasks share the
 * configuration object and lock it for both the jar map and the scanners.
 */
package com.ai.bmg.extension.scanner.core.reflections;

import com.ai.bmg.extension.scanner.core.reflections.configuration.ConfigurationBuilder;
import com.ai.bmg.extension.scanner.core.reflections.scanners.TypeScanner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists the classes of each configured jar into the jar map and hands each class to the scanners.
 */
public class Reflections {

	private final ConfigurationBuilder configuration;

	public Reflections(ConfigurationBuilder configuration) {
		this.configuration = configuration;
	}

	public void scan() throws Exception {
		ExecutorService executorService = configuration.getExecutorService();
		if (executorService == null) {
			for (URL url : configuration.getUrls()) {
				scan(url);
			}
			return;
		}
		try {
			List<Future<Object>> futures = new ArrayList<Future<Object>>();
			for (final URL url : configuration.getUrls()) {
				futures.add(executorService.submit(new Callable<Object>() {
					public Object call() throws Exception {
						scan(url);
						return null;
					}
				}));
			}
			// Futures are awaited in submission order, and the first failure met is rethrown
			// unwrapped from its ExecutionException.
			for (Future<Object> future : futures) {
				try {
					future.get();
				} catch (ExecutionException e) {
					if (e.getCause() instanceof Exception) {
						throw (Exception) e.getCause();
					}
					throw (Error) e.getCause();
				}
			}
		} finally {
			executorService.shutdown();
		}
	}

	private void scan(URL url) throws Exception {
		File file = new File(url.toURI());
		List<String> classNames = new ArrayList<String>();
		try (JarFile jarFile = new JarFile(file)) {
			for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
				String name = entries.nextElement().getName();
				if (name.endsWith(".class")) {
					// For example, com/x/A.class becomes com.x.A.
					classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
				}
			}
		}
		synchronized (configuration) {
			configuration.getJarMap().put(file.getPath(), classNames);
		}
		ClassLoader classLoader = configuration.getClassLoaders().get(0);
		for (String className : classNames) {
			Class<?> clazz = Class.forName(className, false, classLoader);
			// The processors fill plain HashMaps, so one class is handed over at a time.
			synchronized (configuration) {
				for (TypeScanner scanner : configuration.getScanners()) {
					scanner.scan(clazz);
				}
			}
		}
	}
}
