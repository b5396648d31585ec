/*
 * Reads the class-level @AITenantExtImpl of each scanned class and skips classes without it. A
 * blank busiIdeCode, empty or whitespace only as StringUtils.isBlank judges, aborts with
 * ExtensionScanner_500017. Otherwise the class name maps to its BUSI_IDE_CODE and
 * BUSI_IMPL_CLASS_PATH.
 */
package com.ai.bmg.extension.scanner.core.support.processor.jdk;

import com.ai.bmg.common.exception.AIException;
import com.ai.bmg.common.extension.annotation.AITenantExtImpl;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;
import com.ai.bmg.extension.scanner.exception.ExtensionScannerExceptioin;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Records each class marked @AITenantExtImpl under its class name.
 */
public class TenantExtImplProcessor implements IProcessor, ExtensionScannerExceptioin {

	private final Map<String, Map> tenantExtImplMap;

	public TenantExtImplProcessor(Map<String, Map> tenantExtImplMap) {
		this.tenantExtImplMap = tenantExtImplMap;
	}

	public void process(Class<?> clazz) throws Exception {
		AITenantExtImpl tenantExtImpl = clazz.getAnnotation(AITenantExtImpl.class);
		if (tenantExtImpl == null) {
			return;
		}
		if (StringUtils.isBlank(tenantExtImpl.busiIdeCode())) {
			throw new AIException(ExtensionScanner_500017);
		}
		Map tenantMap = new HashMap();
		tenantMap.put("BUSI_IDE_CODE", tenantExtImpl.busiIdeCode());
		tenantMap.put("BUSI_IMPL_CLASS_PATH", clazz.getName());
		// Entries are keyed by class name, so a class processed again replaces its earlier entry
		// rather than adding a second one.
		tenantExtImplMap.put(clazz.getName(), tenantMap);
	}

	public Map<String, Map> getTenantExtImplMap() {
		return tenantExtImplMap;
	}
}
