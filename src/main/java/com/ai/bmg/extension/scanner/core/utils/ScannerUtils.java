/*
 * Groups the implementation entries by EXT_CODE and rejects a group spread over several classes
 * (500022) or repeating a kind (500023). Each message carries the code.
 */
package com.ai.bmg.extension.scanner.core.utils;

import com.ai.bmg.common.exception.AIException;
import com.ai.bmg.extension.scanner.exception.ExtensionScannerExceptioin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ScannerUtils implements ExtensionScannerExceptioin {

	/**
	 * The before/after/replace methods (ANNOTATION_TYPE 1) of one extension code must stand in one
	 * class, each kind once.
	 */
	public static void checkTenantMethodImplMap(Map<String, Map> tenantMethodImplMap) throws Exception {
		Map<String, List<Map>> codeMap = new HashMap<String, List<Map>>();
		for (Map implMap : tenantMethodImplMap.values()) {
			// Only ANNOTATION_TYPE 1 entries are grouped; enum and text entries pass unchecked.
			if (Integer.valueOf(1).equals(implMap.get("ANNOTATION_TYPE"))) {
				String extCode = (String) implMap.get("EXT_CODE");
				codeMap.computeIfAbsent(extCode, code -> new ArrayList<Map>()).add(implMap);
			}
		}
		for (Entry<String, List<Map>> codeEntry : codeMap.entrySet()) {
			Set<Object> classSet = new HashSet<Object>();
			Set<Object> typeSet = new HashSet<Object>();
			for (Map implMap : codeEntry.getValue()) {
				classSet.add(implMap.get("METHOD_CLASS_PATH"));
				typeSet.add(implMap.get("METHOD_TYPE"));
			}
			// The class check runs first. An ORDER_CHECK before method in one class and after
			// method in another give two class names and so 500022.
			if (classSet.size() > 1) {
				throw new AIException(ExtensionScanner_500022, "EXTCODE", codeEntry.getKey());
			}
			// Kinds are METHOD_TYPE names. Two before methods for ORDER_PAY make two entries but
			// only one type, and 1 < 2 fails.
			if (typeSet.size() < codeEntry.getValue().size()) {
				throw new AIException(ExtensionScanner_500023, "EXTCODE", codeEntry.getKey());
			}
		}
	}
}
