package com.ai.bmg.extension.scanner.api.inner.bmg;

import java.util.List;
import java.util.Map;

/**
 * Scans tenant jars for their extension implementations.
 */
public interface ITenantExtImplScannerSV {

	List<Map> tenantScanner(String path, List<String> fileNames) throws Exception;
}
