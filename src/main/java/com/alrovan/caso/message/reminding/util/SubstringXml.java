package com.alrovan.caso.message.reminding.util;

/**
 * 	截取xml中的返回值  <result><msg>msg</msg></result><msg>408556</msg> ----> msg
 */
public class SubstringXml {
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><response><result>0</result><msg>408556</msg></response>";
		getSource(xml,"msg");
	}
	public static String getSource(String xml,String tagName){
		// For the sample response, the open tag "<msg>" is five characters, so the start lands
		// just past it and "408556" is returned.
		int startIndex=xml.indexOf("<"+tagName+">")+("<"+tagName+">").length();	//内容起始位置
		int endIndex=xml.indexOf("</"+tagName+">");
		// The first occurrences are used; null when either tag is missing or the close comes first.
		if (xml.indexOf("<"+tagName+">") < 0 || endIndex < startIndex) {
			return null;
		}
		String newXML=xml.substring(startIndex,endIndex);
		return newXML;
	}
}
