/*
 * Parses an XML error catalogue into a list of ErrorMsg objects with a SAX handler. Each Error
 * element starts a new ErrorMsg, and text inside its child elements is routed to its fields by the
 * child's local name. The object is added to the list when Error closes.
 */
package com.velrolor;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SAXErrorService {

	/**
	 * 用sax方式解析xml文件
	 * 
	 * @param xml
	 * @return 解析得到的错误信息列表
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static List<ErrorMsg> getErrors(InputStream xml)
			throws ParserConfigurationException, SAXException, IOException {

		// 获取工厂对象
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Needed so the handler receives element local names, which the tag checks compare
		// against.
		factory.setNamespaceAware(true);
		// 构建解析器
		SAXParser parser = factory.newSAXParser();
		// 调用解析方法实现解析
		PersonParser parserHandler =new PersonParser();;
		parser.parse(xml, parserHandler);
		// The stream is closed here after a successful parse, so callers must not reuse it.
		xml.close();
		return parserHandler.getErrors();
	}

	/**
	 * 创建SAX内部类
	 */
	private static class PersonParser extends DefaultHandler {
		private List<ErrorMsg> errorMsgs = null;
		private ErrorMsg mErrorMsg = null;
		private String tag = null;// 用于记录正在解析的标记

		/**
		 * 回传解析产生的对象集合
		 */
		public List<ErrorMsg> getErrors() {
			return this.errorMsgs;
		}

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws IOException, SAXException {
			// Any external entity resolves to empty text, so nothing is fetched from outside the
			// document.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startDocument() throws SAXException {
			// Creates a fresh list per document, so getErrors returns null until parsing has
			// started.
			errorMsgs = new ArrayList<ErrorMsg>();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			// 当元素开始时判断正在读取的标记是否为需要解析的标记

			if ("Error".equals(localName)) {
				mErrorMsg = new ErrorMsg();
			}
			this.tag = localName;// 设置正在访问的标记

		}

		@Override
		public void characters(char[] chars, int start, int length)
				throws SAXException {
			if (this.tag != null) {// 有效的标记
				String data = new String(chars, start, length);
				if ("item".equals(this.tag)) {
					mErrorMsg.setErrorCode(data);
				}
				if ("ch-zn".equals(this.tag)) {
					mErrorMsg.setErrorChinese(data);
				} else if ("en".equals(this.tag)) {
					mErrorMsg.setErrorEnglish(data);
				} else if ("ch-zn-desc".equals(this.tag)) {
					mErrorMsg.setErrorChineseDesc(data);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			if ("Error".equals(localName)) {
				errorMsgs.add(mErrorMsg);
				mErrorMsg = null;
			}
			// Clearing the tag on every end element means whitespace between elements is ignored
			// instead of overwriting a field.
			this.tag = null;
		}
	}
}
