package com.alrovan.caso.message.reminding.util;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class ParseUserXml {
	public static void main(String[] args) {
		
		System.out.println(findByElement("spwd"));
	}
	/**
	 * 获取name对应的值
	 * @param name	要读取的子元素名称
	 * @return String 该子元素的文本
	 */
	public static String findByElement(String name){
		Element element=findXmlByElement(name,"src/test/resources/xml/user/userSource.xml");
		// Reads the named child of that last element, so the name must sit one level below it;
		// null when there is no such element or the file can't be read.
		String source=element==null?null:element.elementText(name);
		return source;
	}

	/**
	 * 遍历根节点下面的元素  不获取子节点  返回最后一个元素
	 * @param name
	 * @param filename
	 * @return
	 */
	public static Element findXmlByElement(String name, String filename) {
		Element element = null;
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document doc = null;
		try {
			doc = reader.read(filename);
			Element rootElement = doc.getRootElement();// 获取根元素
			List<Element> list = rootElement.elements();// 获取根元素下的elements
			// Every child overwrites the last, so only the final child of the root is returned;
			// null if the root has none or reading fails.
			for (Element e : list) {
				element = e;// 获得该element
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return element;
	}

}
