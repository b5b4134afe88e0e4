/*
 * Turns small XML replies into string maps through a DOM tree, with each item becoming a map from
 * its child elements' tag names to their trimmed text. Both public readers share parse, which logs
 * and returns null on unreadable input, and readChildren, which keeps only direct element
 * children. If a tag name repeats inside one item, the later value overwrites the earlier one.
 */
package com.c38.iptv.coredata;

import com.common.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParser {
    /**
     * Reads every itemTag inside a listTag, each as its child elements' name to text. Returns null
     * when the xml holds no such item or can't be read.
     */
    public static List<Map<String, String>> parseThreeLayerXml(String xml, String listTag, String itemTag) {
        Document document = parse(xml);
        if (document == null) {
            return null;
        }
        List<Map<String, String>> items = new ArrayList<>();
        // Items from every listTag element are appended in document order into one list.
        NodeList lists = document.getElementsByTagName(listTag);
        for (int i = 0; i < lists.getLength(); i++) {
            NodeList nodes = ((Element) lists.item(i)).getElementsByTagName(itemTag);
            for (int j = 0; j < nodes.getLength(); j++) {
                items.add(readChildren(nodes.item(j)));
            }
        }
        // An empty result is reported as null, so callers test for null rather than for an empty
        // list.
        return items.isEmpty() ? null : items;
    }

    /**
     * Reads the update's "type" and "url". Returns null when there is no url.
     */
    public static Map<String, String> parseUpdateXml(String xml) {
        Document document = parse(xml);
        if (document == null) {
            return null;
        }
        // Reads the root element's direct children. For example, <r><type>1</type><url>x</url></r>
        // gives {type=1, url=x}.
        Map<String, String> map = readChildren(document.getDocumentElement());
        return map.get("url") == null ? null : map;
    }

    private static Map<String, String> readChildren(Node parent) {
        Map<String, String> map = new HashMap<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // getTextContent also includes the text of nested elements; trim removes
                // surrounding whitespace such as indentation.
                map.put(node.getNodeName(), node.getTextContent().trim());
            }
        }
        return map;
    }

    private static Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("xml " + e);
            return null;
        }
    }
}
