/*
 * Parses an XML stream describing one tracer node into a TracerNodeInfo, copying the text of the
 * fileName, lineNum, funcName and fileId elements found anywhere under the root. A field is set
 * only when its element occurs exactly once; otherwise it stays null, so callers must expect null
 * fields, and getLineNum cannot convert a null line number.
 */
package com.weldevex.php.zendserver.core.model;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * xml parser for incident tracer file node info 
 *
 */
@SuppressWarnings("nls")
public class TracerInfoDOMParser {

	public TracerNodeInfo getStudioModel(InputStream inputStream) throws SAXException, IOException, ParserConfigurationException {
		Document doc = parseXML(inputStream);
		TracerNodeInfo tracerInfo = new TracerNodeInfo();
		Element root = doc.getDocumentElement();
		NodeList children = root.getElementsByTagName("fileName");
		if (children.getLength() == 1) {
			tracerInfo.setFileName(children.item(0).getTextContent());
		}
		children = root.getElementsByTagName("lineNum");
		if (children.getLength() == 1) {
			tracerInfo.setLineNum(children.item(0).getTextContent());
		}

		children = root.getElementsByTagName("funcName");
		if (children.getLength() == 1) {
			tracerInfo.setFuncName(children.item(0).getTextContent());
		}

		children = root.getElementsByTagName("fileId");
		if (children.getLength() == 1) {
			tracerInfo.setFileId(children.item(0).getTextContent());
		}
		return tracerInfo;
	}

	/**
	 * Each setFeature call throws ParserConfigurationException if the platform's parser does not
	 * support that feature, and the exception passes to the caller before any parsing starts.
	 */
	private Document parseXML(InputStream stream) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(stream);
	}
}
