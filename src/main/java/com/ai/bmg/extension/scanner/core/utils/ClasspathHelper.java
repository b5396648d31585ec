/*
 * Turns the jar names a caller asks for into file URLs under one folder, failing fast with a coded
 * AIException. It also supplies the class loaders a scan may use.
 */
package com.ai.bmg.extension.scanner.core.utils;

import com.ai.bmg.common.exception.AIException;
import com.ai.bmg.extension.scanner.exception.ExtensionScannerExceptioin;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClasspathHelper implements ExtensionScannerExceptioin {

	public static ClassLoader[] classLoaders() {
		return new ClassLoader[] { Thread.currentThread().getContextClassLoader(), ClasspathHelper.class.getClassLoader() };
	}

	/**
	 * Returns the URL of each named jar under path, after checking the list, the folder and each file.
	 */
	public static Collection<URL> getUrlsWithFullPath(String path, List<String> fileNames) throws Exception {
		// Checks run in this order, so an empty list fails with 500021 even when the folder is
		// missing.
		if (fileNames == null || fileNames.isEmpty()) {
			throw new AIException(ExtensionScanner_500021);
		}
		// listFiles gives null for a path that is not a directory or cannot be read. An existing
		// but empty folder also fails with 500018.
		File[] files = path == null ? null : new File(path).listFiles();
		if (files == null || files.length == 0) {
			throw new AIException(ExtensionScanner_500018, "JARFILEPATH", path);
		}
		List<URL> urls = new ArrayList<URL>();
		for (String fileName : fileNames) {
			if (StringUtils.isBlank(fileName)) {
				throw new AIException(ExtensionScanner_500020);
			}
			File file = new File(path, fileName);
			// A directory, a missing file or a name without the .jar ending all give 500019 with
			// the full path, e.g. <folder>/missing.jar.
			if (!file.isFile() || !fileName.endsWith(".jar")) {
				throw new AIException(ExtensionScanner_500019, "JARFILEPATH", file.getPath());
			}
			urls.add(file.toURI().toURL());
		}
		return urls;
	}
}
