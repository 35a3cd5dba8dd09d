/*
 * Builds a Spring application context from an XML bean definition file located by a file-system
 * path.
 */
package com.alrovan.caso.message.reminding.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class GetBeanUtil {

	public static ApplicationContext getBean(String filePath) {
		// Each call loads and starts a new context, so repeated calls create separate bean sets.
		ApplicationContext ctx = new FileSystemXmlApplicationContext(filePath);
		return ctx;
	}

}
