/*
 * Scans the jars named after the folder argument and prints each returned row on one line as
 * space-separated key=value pairs.
 */
import com.ai.bmg.extension.scanner.core.adapter.jdk.TenantJdkScannerAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Scans the named jars under a folder and prints each row: ScanTenantJars <folder> <jar>...
 */
public class ScanTenantJars {

	public static void main(String[] args) throws Exception {
		List<Map> rows = new TenantJdkScannerAdapter().tenantScanner(args[0], Arrays.asList(args).subList(1, args.length));
		for (Map<Object, Object> row : rows) {
			StringBuilder line = new StringBuilder();
			for (Map.Entry<Object, Object> column : row.entrySet()) {
				Object value = column.getValue();
				// String arrays such as ENUM_VALUE and TEXT_VALUE would otherwise print as an
				// array identity, so Arrays.toString shows their elements.
				line.append(column.getKey()).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value).append(' ');
			}
			System.out.println(line);
		}
	}
}
