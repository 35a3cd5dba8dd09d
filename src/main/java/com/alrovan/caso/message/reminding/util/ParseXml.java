package com.alrovan.caso.message.reminding.util;

import java.io.File;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class ParseXml {
	public static void main(String[] args) {
		String source=getSourceByElement("source/sendMessage.xml","feemobile");
		System.out.println(source);
	}
	/**
	 * 读取路径为路径的xml 首先获取根节点   然后根据根节点获取elementName所对应值
	 * @param fileName
	 * @param   elementName
	 * @return
	 */
	public static String getSourceByElement(String fileName,String elementName){
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		File file = new File(fileName);
		String source=null;
		try {
			Document doc = reader.read(file);
			Element element = doc.getRootElement();// 获取根元素 xml的根元素  唯一   不随节点变化
			// Only direct children of the root are searched; if none matches, or the file can't be
			// read, this yields null.
			source=element.elementText(elementName);//根元素下面的子节点  //修改该属性  便可以获取到不同节点的值
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return source;
	}
}
