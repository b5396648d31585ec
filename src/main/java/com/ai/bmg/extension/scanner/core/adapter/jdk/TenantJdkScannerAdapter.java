/*
 * Scans a set of jar files for tenant extension implementations and turns them into one row per
 * implementing class and extension code. tenantScanner loads the jars in their own URLClassLoader
 * and runs one type scan that feeds six processors, each filling its own map. It then merges the
 * method, enum and text implementation maps into one. handleTenantMethodImplResult groups that
 * merged map by class path, and handleResult builds the rows for one tenant class from it, the jar
 * map and the extension definitions, appending them to the single list tenantScanner returns.
 */
package com.ai.bmg.extension.scanner.core.adapter.jdk;

import com.ai.bmg.common.extension.annotation.AIExtensionAfterImpl;
import com.ai.bmg.common.extension.annotation.AIExtensionBeforeImpl;
import com.ai.bmg.common.extension.annotation.AIExtensionReplaceImpl;
import com.ai.bmg.extension.scanner.api.inner.bmg.ITenantExtImplScannerSV;
import com.ai.bmg.extension.scanner.core.reflections.Reflections;
import com.ai.bmg.extension.scanner.core.reflections.configuration.ConfigurationBuilder;
import com.ai.bmg.extension.scanner.core.reflections.scanners.TypeScanner;
import com.ai.bmg.extension.scanner.core.support.processor.common.RelProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.AIExtensionEnumImplProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.AIExtensionMethodImplProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.AIExtensionTextImplProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.ExtensionProcessor;
import com.ai.bmg.extension.scanner.core.support.processor.jdk.TenantExtImplProcessor;
import com.ai.bmg.extension.scanner.core.utils.ClasspathHelper;
import com.ai.bmg.extension.scanner.core.utils.ScannerUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TenantJdkScannerAdapter implements ITenantExtImplScannerSV{
	
	
	 private static final Log log = LogFactory.getLog(TenantJdkScannerAdapter.class);
	
	/**
	 * Returns the collected rows as maps, or an empty list when no tenant class or no
	 * implementation entry was found. The processors' maps are read only after scan has run.
	 */
	@SuppressWarnings({"static-access"})
	@Override
	public List<Map> tenantScanner(String path,List<String> fileNames)
			throws Exception {
		List busiExtImplList = new ArrayList<Map>();
		Map<String,Map> busiExtImplMap = new HashMap<String,Map>();
		Map<String,List> extensionDefMap = new HashMap<String,List>();
		Map<String,Map> extensionMethodImplDefMap = new HashMap<String,Map>();
		Map<String,List<String>> jarMap  = new HashMap<String,List<String>>();
		Map<String,List> relMap  = new HashMap<String,List>();
		Map<String,String> superRelMap  = new HashMap<String,String>();
		Map<String,Map> extensionEnumImplDefMap = new HashMap<String,Map>();
		Map<String,Map> extensionTextImplDefMap = new HashMap<String,Map>();
		// Each file name is resolved against path; the same URLs feed the loader and are later
		// given to the configuration as the locations to scan.
		Collection<URL> urls = ClasspathHelper.getUrlsWithFullPath(path,fileNames);
		ClassLoader[] classLoader = ClasspathHelper.classLoaders();
		// The first loader from ClasspathHelper is the parent, so classes in the jars can resolve
		// types that loader can see.
		URLClassLoader urlClassLoader = new URLClassLoader(urls.toArray(new URL[0]), classLoader[0]);
		// The loader is closed once the scan is done or has failed, releasing the jar files.
		try{
			List<ClassLoader> classLoaderList = new ArrayList<ClassLoader>();
			classLoaderList.add(urlClassLoader);
	        // Each processor writes into the map passed to its constructor, and its results are
	        // read back through its getter after the scan.
	        TenantExtImplProcessor aiTenantExtImplProcessor = new TenantExtImplProcessor(busiExtImplMap);
	        ExtensionProcessor aiExtensionProcessor = new ExtensionProcessor(extensionDefMap);
	        AIExtensionMethodImplProcessor aiExtensionMethodImplProcessor = new AIExtensionMethodImplProcessor(extensionMethodImplDefMap);
	        AIExtensionEnumImplProcessor aiExtensionEnumImplProcessor = new AIExtensionEnumImplProcessor(extensionEnumImplDefMap);
	        AIExtensionTextImplProcessor aiExtensionTextImplProcessor = new AIExtensionTextImplProcessor(extensionTextImplDefMap);
        
	        RelProcessor relProcessor = new RelProcessor(relMap, superRelMap);

	        ConfigurationBuilder configuration = new ConfigurationBuilder();
			configuration.setClassLoaders(classLoaderList);
			configuration.addScanner(
					new TypeScanner().addProcessor(aiTenantExtImplProcessor).
							addProcessor(aiExtensionProcessor)
							.addProcessor(aiExtensionMethodImplProcessor)
							.addProcessor(aiExtensionEnumImplProcessor)
							.addProcessor(aiExtensionTextImplProcessor)
							.addProcessor(relProcessor));
			// The scan fills jarMap, which is reread from the configuration afterwards;
			// handleResult uses each entry's key and class list to find a class's custom package.
			configuration.setJarMap(jarMap);
			configuration.setUrls(urls);
			configuration.useParallelExecutor();
			Reflections reflections = new Reflections(configuration);
			reflections.scan();
			log.debug("-------租户采集--------");
			jarMap = configuration.getJarMap();
			System.out.println(jarMap.toString());
			Map<String,Map> tenantMap = aiTenantExtImplProcessor.getTenantExtImplMap();
			Map<String,Map> tenantMethodImplMap = aiExtensionMethodImplProcessor.getAIExtensionMethodImplProcessorMap();
			Map<String,List> resultMap = aiExtensionProcessor.getExtensionDefinitionMap();
			Map<String,Map> tenantEnumImplMap = aiExtensionEnumImplProcessor.getAIExtensionEnumImplProcessorMap();
			Map<String,Map> tenantTextImplMap = aiExtensionTextImplProcessor.getAIExtensionTextImplProcessorMap();
			// Merging enum and text entries into the method map lets one pass handle all three
			// kinds; a later entry with an existing key replaces the earlier one, text over enum
			// over method.
			tenantMethodImplMap.putAll(tenantEnumImplMap);
			tenantMethodImplMap.putAll(tenantTextImplMap);
		
			// Rows are built only when both tenant classes and implementation entries were found.
			if(MapUtils.isNotEmpty(tenantMap)&&MapUtils.isNotEmpty(tenantMethodImplMap)){
				ScannerUtils.checkTenantMethodImplMap(tenantMethodImplMap);
				//循环查找定制点(循环)
				Map handleTenantMethodImplResult = handleTenantMethodImplResult(tenantMethodImplMap);
				// Each tenant entry adds its own rows to busiExtImplList through handleResult.
				if(MapUtils.isNotEmpty(handleTenantMethodImplResult)){
					Iterator<Entry<String, Map>> tenantIterator = tenantMap.entrySet().iterator();

					while(tenantIterator.hasNext()){
					  Entry<String,Map> tenantNext = tenantIterator.next();
					  Map tenantInfoMap = tenantNext.getValue();
					  handleResult(resultMap, tenantInfoMap, handleTenantMethodImplResult, tenantMethodImplMap, busiExtImplList,jarMap);
					}
				}else{
					log.debug("没有发现定制点信息！");
				}
			}
		
			log.debug("------租户数据处理结束------"+busiExtImplList.toString());
			log.debug("-------租户采集--------");
			return busiExtImplList;
		}finally{
			urlClassLoader.close();
		}
	}

	/**
	 * Appends one row per extension code implemented on the tenant class to busiExtImplList and
	 * returns that same list. Each row holds the tenant code, class path, custom package and
	 * extension code, the implementation kind and details, and the matching extension definition.
	 */
	private List handleResult(Map<String,List> resultMap,Map tenantMap,Map handleTenantMethodImplResult,Map tenantMethodImplMap,List busiExtImplList,Map<String,List<String>> jarMap) throws Exception{
		String busiIdeCode = (String) tenantMap.get("BUSI_IDE_CODE");
		String classPath = (String) tenantMap.get("BUSI_IMPL_CLASS_PATH");
		String customPackage = "";
		// CUSTOM_PACKAGE is the last path segment of the jar entry whose class list contains the
		// class. If several contain it, the last one iterated wins; if none do, it stays empty.
		// Example: a key ending in a separator then tenant-a.jar gives "tenant-a.jar".
		Iterator<Entry<String, List<String>>> jarMapTenantIterator = jarMap.entrySet().iterator();
		while(jarMapTenantIterator.hasNext()){
			Entry<String,List<String>> tenantNext = jarMapTenantIterator.next();
			List<String> list = tenantNext.getValue();
			if(list.contains(classPath)){
				String customPackagePath = tenantNext.getKey();
				customPackage = customPackagePath.substring(customPackagePath.lastIndexOf(File.separator)+1,customPackagePath.length());
			}
		}
		// Only extension codes that have at least one implementation entry declared on this class
		// produce a row; a class with no entries produces none.
		Set<String> extensionCodeSet = (Set<String>)handleTenantMethodImplResult.get(classPath);
		if(extensionCodeSet == null){
			return busiExtImplList;
		}
		for(String extensionCodes : extensionCodeSet){
			Map busiExtensionImplMap = new HashMap();
			//循环查找方法实现
			
			Iterator<Entry<String, Map>> tenantIterator = tenantMethodImplMap.entrySet().iterator();
			busiExtensionImplMap.put("BUSI_IDE_CODE", busiIdeCode);
			busiExtensionImplMap.put("BUSI_IMPL_CLASS_PATH", classPath);
			busiExtensionImplMap.put("CUSTOM_PACKAGE", customPackage);
			busiExtensionImplMap.put("EXT_CODE", extensionCodes);
			// Every implementation entry is checked against this class and extension code.
			// Matching entries add to the same row, so a class with both a before and an after
			// method keeps both names under TYPE 1, while a second entry of the same kind
			// overwrites the first.
			while(tenantIterator.hasNext()){
			  Entry<String,Map> tenantNext = tenantIterator.next();
			  String methodClass = (String) tenantNext.getValue().get("METHOD_CLASS_PATH");
			  String extensionCode = (String) tenantNext.getValue().get("EXT_CODE");
			  int annotationType = (Integer) tenantNext.getValue().get("ANNOTATION_TYPE");
			  String methodName = (String) tenantNext.getValue().get("METHOD_NAME");
			  String methodType = (String) tenantNext.getValue().get("METHOD_TYPE");
			  String[] EnumValue = (String[]) tenantNext.getValue().get("ENUM_VALUE");
			  String[] TextValue = (String[]) tenantNext.getValue().get("TEXT_VALUE");
			  // Entries with an empty extension code never match, and neither does any entry when
			  // the tenant's class path is empty.
			  if(StringUtils.isNotEmpty(classPath)&&StringUtils.isNotEmpty(extensionCode)){
				  if(classPath.equals(methodClass)&&extensionCode.equals(extensionCodes)){
					  // The kind is chosen by the annotation class name in METHOD_TYPE first.
					  // ANNOTATION_TYPE is consulted only when METHOD_TYPE names none of the
					  // three, with 2 meaning enum and 3 text.
					  if(AIExtensionAfterImpl.class.getName().equals(methodType)){
						  busiExtensionImplMap.put("TYPE", 1);//after、Repalce
						  busiExtensionImplMap.put("AFTER_METHOD_NAME", methodName);	
					  }else if(AIExtensionBeforeImpl.class.getName().equals(methodType)){
						  busiExtensionImplMap.put("TYPE", 1);//after、Repalce
						  busiExtensionImplMap.put("BEFORE_METHOD_NAME", methodName);	
					  }else if(AIExtensionReplaceImpl.class.getName().equals(methodType)){
						  busiExtensionImplMap.put("TYPE", 1);//after、Repalce
						  busiExtensionImplMap.put("REPLACE_METHOD_NAME", methodName);	
					  }else if(2==annotationType){
						  //枚举类型
						  busiExtensionImplMap.put("ENUM_VALUE", EnumValue);
						  busiExtensionImplMap.put("TYPE", 2);//enumImpl
					  }else if(3==annotationType){
						  //普通文本
						  busiExtensionImplMap.put("TEXT_VALUE", TextValue);
						  busiExtensionImplMap.put("TYPE", 3);//TextImpl
					  }
				  }
			   }
		    }
			// The extension definition whose EXT_CODE equals this code is attached as
			// EXT_INFO_MAP; if several definitions match, the last one visited wins.
			Iterator resultMapiterator = resultMap.keySet().iterator(); 
			while(resultMapiterator.hasNext()){
				List extensionMapList = resultMap.get(resultMapiterator.next());
				Iterator<Map> extensionMapIterator = extensionMapList.iterator();
				while(extensionMapIterator.hasNext()){
					Map extensionMap = extensionMapIterator.next();
					String extCode = String.valueOf(extensionMap.get("EXT_CODE"));
					if(extensionCodes.equals(extCode)){
						// Removing METHOD edits the definition map held in resultMap itself, so
						// every later row that shares this definition also sees it without that
						// key.
						extensionMap.remove("METHOD");
						busiExtensionImplMap.put("EXT_INFO_MAP", extensionMap);//元数据模型_定制点定义
					}	
				}	
			}
			// A row is added even when no entry set its TYPE, for example when an entry's kind
			// fits none of the five cases, leaving only the base fields and any definition.
			busiExtImplList.add(busiExtensionImplMap);
		}
		return busiExtImplList;
	}
	
	/**
	 * Groups the merged implementation entries by METHOD_CLASS_PATH into a map from class path to
	 * the set of EXT_CODE values. Example: entries (A, X), (A, Y), (B, X) give A -> {X, Y} and B
	 * -> {X}; repeated codes for a class collapse in the set.
	 */
	private Map handleTenantMethodImplResult(Map tenantMethodImplMap) throws Exception{
		Map busiExtensionImplMap = new HashMap();
		Set<String> classSet = new HashSet<String>();
		Iterator<Entry<String, Map>> tenantIterator = tenantMethodImplMap.entrySet().iterator();
		while(tenantIterator.hasNext()){
			Entry<String,Map> tenantNext = tenantIterator.next();
			String methodClass = (String) tenantNext.getValue().get("METHOD_CLASS_PATH");
			classSet.add(methodClass);
		}
		
		// Each distinct class rescans all entries, so the work grows with classes times entries.
		for(String classPath : classSet){
			Set<String> extensionSet = new HashSet<String>();
			Iterator<Entry<String, Map>> tenantIterators = tenantMethodImplMap.entrySet().iterator();
			while(tenantIterators.hasNext()){
				Entry<String,Map> tenantNext = tenantIterators.next();
				String extensionCode = (String) tenantNext.getValue().get("EXT_CODE");
				String methodClass = (String) tenantNext.getValue().get("METHOD_CLASS_PATH");
				if(methodClass.equals(classPath)){
					extensionSet.add(extensionCode);
				}
			}
			busiExtensionImplMap.put(classPath, extensionSet);
		}
		
		return busiExtensionImplMap;
	}

}
