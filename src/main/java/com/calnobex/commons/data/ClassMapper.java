package com.calnobex.commons.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The responsibility of class mapper is to replace record class names.
 */
public abstract class ClassMapper {
	public static final ClassMapper DEFAULT_CLASS_MAPPER = new DefaultClassMapper();
	
	private List<NameRewriter> renameRules = new ArrayList<NameRewriter>();

	protected ClassMapper() {
		initReplaceRules();
	}

	protected abstract void initReplaceRules();

	/**
	 * Denotes rename for class
	 * @param oldClassName old name of class
	 * @param newClassName current name of class
	 */
	protected void classWasRenamed(String oldClassName, String newClassName) {
		renameRules.add(new ExactNameRewriter(oldClassName, newClassName));
	}

	protected void packageWasRenamed(String oldPackageName, String newPackageName) {
		renameRules.add(new PrefixNameRewriter(oldPackageName, newPackageName));
	}
	
	/**
	 * Returns current name of class(package) by old name
	 * @param oldClassName old name of class
	 * @return current name of class
	 */
	protected String getCurrentMappedClassName(String oldClassName) {
		for(NameRewriter rule : renameRules) {
			oldClassName = rule.rename(oldClassName);
			if (Record.debugMode) {
				break;
			}
		}
		return oldClassName;
	}
}
