/*
 * Tests the tenant scan end to end by writing jars into a temporary folder from this module's
 * compiled classes, scanning them with TenantJdkScannerAdapter and checking the rows. Failure
 * cases call processors or ScannerUtils directly where no jar is needed. Each failure case expects
 * an AIException whose code and filled slot assertCode checks.
 */
package com.ai.bmg.extension.scanner.core.adapter.jdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.bmg.common.exception.AIException;
import com.ai.bmg.common.extension.annotation.AIExtensionAfterImpl;
import com.ai.bmg.common.extension.annotation.AIExtensionBeforeImpl;
import com.ai.bmg.common.extension.annotation.AITenantExtImpl;
import com.ai.bmg.extension.scanner.core.support.processor.IProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.AIExtensionMethodImplProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.ExtensionProcessor;
import com.ai.bmg.extension.scanner.core.utils.ScannerUtils;
import com.ai.bmg.extension.scanner.fixture.OrderExtension;
import com.ai.bmg.extension.scanner.fixture.TenantOrderImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TenantJdkScannerAdapterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A second tenant class with no implementation methods. It yields no rows, which is why every
	 * row below belongs to TENANT_A.
	 */
	@AITenantExtImpl(busiIdeCode = "TENANT_B")
	static class TenantWithoutImpl {
	}

	@Test
	public void scansOneRowPerTenantClassAndExtensionCode() throws Exception {
		writeJar("tenantA.jar", OrderExtension.class, TenantOrderImpl.class, TenantWithoutImpl.class);
		List<Map> rows = new TenantJdkScannerAdapter().tenantScanner(folder.getRoot().getPath(), Arrays.asList("tenantA.jar"));
		// There is one row per implemented extension code. The before and after methods of
		// ORDER_CHECK share one row, and ORDER_LEVEL and ORDER_NOTE make the other two.
		assertEquals(3, rows.size());
		Map<Object, Map> byCode = new HashMap<Object, Map>();
		for (Map row : rows) {
			assertEquals("TENANT_A", row.get("BUSI_IDE_CODE"));
			assertEquals(TenantOrderImpl.class.getName(), row.get("BUSI_IMPL_CLASS_PATH"));
			assertEquals("tenantA.jar", row.get("CUSTOM_PACKAGE"));
			Map extInfo = (Map) row.get("EXT_INFO_MAP");
			assertEquals(row.get("EXT_CODE"), extInfo.get("EXT_CODE"));
			// The Method object kept under METHOD in the definition map must not reach the row.
			assertFalse(extInfo.containsKey("METHOD"));
			byCode.put(row.get("EXT_CODE"), row);
		}
		Map check = byCode.get("ORDER_CHECK");
		// TYPE repeats ANNOTATION_TYPE: 1 for before, after and replace, 2 for enum, 3 for text.
		assertEquals(1, check.get("TYPE"));
		assertEquals("beforeCheck", check.get("BEFORE_METHOD_NAME"));
		assertEquals("afterCheck", check.get("AFTER_METHOD_NAME"));
		assertEquals(2, byCode.get("ORDER_LEVEL").get("TYPE"));
		assertArrayEquals(new String[] { "1-low", "2-high" }, (String[]) byCode.get("ORDER_LEVEL").get("ENUM_VALUE"));
		assertEquals(3, byCode.get("ORDER_NOTE").get("TYPE"));
		assertArrayEquals(new String[] { "tenant A note" }, (String[]) byCode.get("ORDER_NOTE").get("TEXT_VALUE"));
	}

	@Test
	public void rejectsBadFileInput() throws Exception {
		String path = folder.getRoot().getPath();
		// The empty list fails before the folder is read, and the still-empty folder then gives
		// 500018 with its path.
		assertCode("ExtensionScanner_500021", null, () -> scan(path, Collections.<String>emptyList()));
		assertCode("ExtensionScanner_500018", path, () -> scan(path, Arrays.asList("tenantA.jar")));
		folder.newFile("notes.txt");
		assertCode("ExtensionScanner_500020", null, () -> scan(path, Arrays.asList(" ")));
		String notes = new File(path, "notes.txt").getPath();
		// notes.txt exists but lacks .jar, and missing.jar has .jar but no file; both give 500019
		// with the full path.
		assertCode("ExtensionScanner_500019", notes, () -> scan(path, Arrays.asList("notes.txt")));
		String missing = new File(path, "missing.jar").getPath();
		assertCode("ExtensionScanner_500019", missing, () -> scan(path, Arrays.asList("missing.jar")));
	}

	/**
	 * Puts an ORDER_CHECK after method in a second class, so together with TenantOrderImpl that
	 * code spans two classes.
	 */
	static class OtherTenant {
		@AIExtensionAfterImpl(extCode = "ORDER_CHECK")
		public void afterCheck() {
		}
	}

	static class TwoBefores {
		@AIExtensionBeforeImpl(extCode = "ORDER_PAY")
		public void first() {
		}

		@AIExtensionBeforeImpl(extCode = "ORDER_PAY")
		public void second() {
		}
	}

	@Test
	public void rejectsMisplacedOrRepeatedMethods() throws Exception {
		assertCode("ExtensionScanner_500022", "ORDER_CHECK", () -> checkMethods(TenantOrderImpl.class, OtherTenant.class));
		assertCode("ExtensionScanner_500023", "ORDER_PAY", () -> checkMethods(TwoBefores.class));
	}

	@AITenantExtImpl(busiIdeCode = " ")
	static class BlankTenant {
	}

	@Test
	public void rejectsBlankTenantAndRepeatedExtension() throws Exception {
		writeJar("blank.jar", BlankTenant.class);
		// Only a real scan reaches TenantExtImplProcessor here, and 500017 has no slot to check.
		assertCode("ExtensionScanner_500017", null, () -> scan(folder.getRoot().getPath(), Arrays.asList("blank.jar")));
		IProcessor extensionProcessor = new ExtensionProcessor(new HashMap<String, List>());
		extensionProcessor.process(OrderExtension.class);
		// The same map still holds the first pass's codes, so the second pass fails on a code
		// already recorded.
		assertCode("ExtensionScanner_500005", "ORDER_CHECK", () -> extensionProcessor.process(OrderExtension.class));
	}

	private void writeJar(String name, Class<?>... classes) throws Exception {
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(folder.newFile(name)))) {
			for (Class<?> clazz : classes) {
				// Builds the resource path of the class: a.b.C becomes a/b/C.class, and nested
				// classes keep the $ in their name.
				String entry = clazz.getName().replace('.', '/') + ".class";
				jar.putNextEntry(new ZipEntry(entry));
				// Paths.get accepts this URI only when the compiled class sits in a directory
				// rather than inside a jar.
				Files.copy(Paths.get(clazz.getResource("/" + entry).toURI()), jar);
			}
		}
	}

	private static void scan(String path, List<String> fileNames) throws Exception {
		new TenantJdkScannerAdapter().tenantScanner(path, fileNames);
	}

	private static void checkMethods(Class<?>... classes) throws Exception {
		AIExtensionMethodImplProcessor processor = new AIExtensionMethodImplProcessor(new HashMap<String, Map>());
		for (Class<?> clazz : classes) {
			processor.process(clazz);
		}
		ScannerUtils.checkTenantMethodImplMap(processor.getAIExtensionMethodImplProcessorMap());
	}

	interface Call {
		void run() throws Exception;
	}

	/** Expects the call to fail with the id, its message holding the slot value when one is given. */
	private static void assertCode(String code, String slotValue, Call call) {
		try {
			call.run();
			// fail throws an AssertionError, which is an Error, so neither catch below swallows
			// it.
			fail("expected " + code);
		} catch (AIException e) {
			assertEquals(code, e.getCode());
			// A slot name that matched nothing would leave its brace in the message.
			assertFalse(e.getMessage().contains("{"));
			if (slotValue != null) {
				assertTrue(e.getMessage().contains("[" + slotValue + "]"));
			}
		} catch (Exception e) {
			// Any other exception fails the test, with the original kept as the cause.
			throw new AssertionError(e);
		}
	}
}
